package org.cocos2dx.lib;

/**
 * Cocos2dx 只用到了这五个
 */
public final class R {
    private R() {}

    public static final class string {
        public static final int done = 0x7f0a0030;

        public static final int go = 0x7f0a0032;

        public static final int next = 0x7f0a0037;

        public static final int search = 0x7f0a003a;

        public static final int send = 0x7f0a003b;

        private string() {}
    }
}
