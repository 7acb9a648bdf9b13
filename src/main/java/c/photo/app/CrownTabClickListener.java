/*
 * Tab click handler that marks the tapped crown tab selected and shows its adapter in
 * crownRecycler.
 */
package c.photo.app;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.demo.view.TabHost;

// Crown tabs, in the order CrownEditor adds them: crowns, flower, heart, bands.
public class CrownTabClickListener implements TabHost.OnTabClickListener {
    private final CrownEditor editor;

    public CrownTabClickListener(CrownEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTabClick(int index) {
        // Built on every click, so it reads the editor's current adapter fields; an index outside
        // 0 to 3 throws.
        StickerAdapter[] adapters = {editor.crownAdapter, editor.flowerAdapter, editor.heartAdapter, editor.bandAdapter};
        editor.crownTabs.setTabSelected(index);
        editor.crownRecycler.setAdapter(adapters[index]);
    }
}
