package com.alibaba.sdk.android.feedback.util;

import androidx.core.content.FileProvider;

/**
 * FileProvider类
 */
public class FBFileProvider extends FileProvider {

}
