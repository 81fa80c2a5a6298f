package app.glide.ext.translate;

import d.a.a.a.d.d.e_2;

/**
 * A translator that turns input text into translated text.
 */
public interface Translator extends e_2 {

    String translate(String text);

}
