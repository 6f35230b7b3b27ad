package com.mivorio.dev680484.app734658;

public final class ResourceTables {

    private ResourceTables() {
    }

    public static final class Styleables {

        /**
         * 0 dimension flags, 1 height ratio, 2 reference view, 3 width ratio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleables() {
        }
    }
}
