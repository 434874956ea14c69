/*
 * Forwards every PrivacyInterface call to the given host while inheriting the PrivacyInterface2
 * defaults.
 */
package com.tallalix.lite.ui.dialog

class PrivacyInterfaceWrapper(privacyInterface: PrivacyInterface) :
    PrivacyInterface by privacyInterface, PrivacyInterface2
