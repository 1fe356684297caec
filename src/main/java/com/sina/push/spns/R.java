package com.sina.push.spns;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200bf;
    }
    public static final class layout {
        public static final int main=0x7f03005e;
    }
    public static final class id {
        public static final int text=0x7f0b0141;
    }
    public static final class string {
        public static final int app_name=0x7f0d000f;
        public static final int hello=0x7f0d009a;
        
        public static final int sina_push_permission=0x7f0d0141;
    }
}
