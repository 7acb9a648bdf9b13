/*
 * RecyclerView adapter over a fixed array of drawable ids. Each row is an ImageView inflated from
 * sticker_item and bound to one id, and its click goes to the public listener field.
 */
package c.photo.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.R;

// Shows the drawables in array order; a tap tells the listener which drawable was chosen.
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface StickerAdapterListener {
        void onStickerChosen(int drawableId);
    }

    /**
     * May be null or replaced at any time; each click reads the current value and is ignored while
     * it is null.
     */
    public StickerAdapterListener listener;
    private final CrownEditor editor;
    private final int[] drawableIds;

    public StickerAdapter(CrownEditor editor, int[] drawableIds) {
        this.editor = editor;
        this.drawableIds = drawableIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The editor serves as the Context for inflation, and parent supplies only the layout
        // parameters without attaching the view.
        return new Holder(LayoutInflater.from(editor).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Captured as a final local so the click listener reports the id bound in this call;
        // rebinding replaces the listener.
        final int drawableId = drawableIds[position];
        holder.image.setImageResource(drawableId);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStickerChosen(drawableId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The cast requires sticker_item's root to be an ImageView.
            image = (ImageView) itemView;
        }
    }
}
