package app.sticker.view;

/**
 * Shared sticker settings
 */
public class StickerConfig {

  /**
   * BitmapSticker pads its frame by 30 * 5 / 6 = 25 from this.
   */
  public static final int DEFAULT_SIZE = 30;

}
