/*
 * Declares a text translation service, exposed as a routing-framework provider.
 */
package app.glide.ext.translate;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface Translator extends IProvider {

    String translate(String text);

}
