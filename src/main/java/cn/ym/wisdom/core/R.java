package cn.ym.wisdom.core;

public final class R {
    private R() {}

    public static final class xml {
        public static int file_paths = 2131820546;

        private xml() {}
    }
}
