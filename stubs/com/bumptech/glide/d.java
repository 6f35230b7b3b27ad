// Stand-in for Glide's module interface (shortened names): a module applies its options to a
// GlideBuilder.
package com.bumptech.glide;

public final class d {

    public interface a {
        void a(GlideBuilder builder);
    }
}
