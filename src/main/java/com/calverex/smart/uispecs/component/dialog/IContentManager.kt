package com.calverex.smart.uispecs.component.dialog

/**
 * The content a {@link SceneCustomDialog} shows.
 */
abstract class IContentManager
