/*
 * Tab click handler that marks the tapped sticker tab selected and shows the matching adapter in
 * stickerRecycler.
 */
package c.photo.app;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.demo.view.TabHost;

// Sticker tabs, in the order CrownEditor adds them: face mask, earrings, sunglass, flower, food,
// love, faces, fall.
public class MainTabClickListener implements TabHost.OnTabClickListener {
    private final CrownEditor editor;

    public MainTabClickListener(CrownEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTabClick(int index) {
        // Rebuilt per click to pick up the editor's current adapters. Its order must match the tab
        // order, and an index beyond 7 throws.
        StickerAdapter[] adapters = {editor.chainAdapter, editor.earringAdapter, editor.sunglassAdapter, editor.flowerAltAdapter,
                editor.foodAdapter, editor.stickerAdapter, editor.faceAdapter, editor.fallAdapter};
        editor.mainTabs.setTabSelected(index);
        editor.stickerRecycler.setAdapter(adapters[index]);
    }
}
