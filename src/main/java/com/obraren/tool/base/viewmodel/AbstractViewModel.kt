package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models, made by `viewModels()` and kept across configuration changes.
 */
abstract class AbstractViewModel : ViewModel()
