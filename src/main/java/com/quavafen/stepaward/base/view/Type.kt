package com.quavafen.stepaward.base.view

/** What a card stands for on its page: a plain entry or a tool. */
enum class Type { Normal, TOOL }
