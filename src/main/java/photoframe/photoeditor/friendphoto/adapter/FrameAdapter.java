package photoframe.photoeditor.friendphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each frame drawable as a tile of the frames grid.
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> frames;

    public FrameAdapter(Context context, ArrayList<Integer> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = (ImageView) convertView;
        if (tile == null) {
            tile = new ImageView(context);
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
            tile.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        tile.setImageResource(frames.get(position));
        return tile;
    }
}
