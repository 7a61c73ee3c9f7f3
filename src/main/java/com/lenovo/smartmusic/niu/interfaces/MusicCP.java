package com.lenovo.smartmusic.niu.interfaces;

/**
 * The music content provider the play centre plays from: AT the speaker's own catalogue, KG the
 * KuGou catalogue.
 */
public enum MusicCP {
    AT, KG
}
