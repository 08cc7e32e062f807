/*
 * Dagger factory that returns a new FrameMapper from each get or create call, served through one
 * shared static factory instance.
 */
package com.tallavik.beatrice.infrastructure.protocol;

public final class FrameMapperFactory implements dagger.internal.Factory<FrameMapper> {
   private static final FrameMapperFactory INSTANCE = new FrameMapperFactory();

   @Override
   public FrameMapper get() {
      return create();
   }

   public FrameMapper create() {
      return new FrameMapper();
   }

   public static FrameMapperFactory getInstance() {
      return INSTANCE;
   }
}
