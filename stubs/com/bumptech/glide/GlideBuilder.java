// Stand-in for Glide's GlideBuilder (shortened member names): holds the decode format that a
// module sets.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public final class GlideBuilder {

    public DecodeFormat decodeFormat;
}
