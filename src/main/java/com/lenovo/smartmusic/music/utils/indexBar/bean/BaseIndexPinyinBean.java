package com.lenovo.smartmusic.music.utils.indexBar.bean;

import com.lenovo.smartmusic.music.utils.indexBar.suspension.ISuspensionInterface;

/**
 * An item of an A-Z indexed list: it shows a pinned letter header (ISuspensionInterface).
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
}
