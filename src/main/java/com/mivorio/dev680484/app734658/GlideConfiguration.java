package com.mivorio.dev680484.app734658;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
  implements com.bumptech.glide.d.a
{
  @Override
  public final void a(GlideBuilder builder)
  {
    // Prefer full ARGB_8888 decoding over Glide's default lower-memory RGB_565.
    builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
  }
}
