/*
 * Closed set of adapter tag variants: a text tag, an empty tag and an error tag.
 */
package com.fenbeno.gamecenter.adapter

// ======================= 标签类型 =======================
    sealed class AdapterTag {
        // 带文本内容的标签
        data class Tag(val text: String) : AdapterTag()

        object EmptyTag : AdapterTag()

        object ErrorTag : AdapterTag()
    }
