// Stand-in for the GDT ad SDK: size of an express ad (-1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
