/*
 * Plain mutable data holder with public fields and no logic; TextStickerView only reads it when
 * laying out and drawing.
 */
package c.photo.app.text;

// A text on the photo, as TextActivity hands it back: position and size in pixels, text alpha 0 to
// 100, background alpha 0 to 255, rotation in degrees.
public class TextInfo {
    public int x, y, width, height;
    public String text, fontName, bgDrawable;
    public int textColor, textAlpha, shadowColor, shadowProgress, bgColor, bgAlpha;
    public float rotation;
}
