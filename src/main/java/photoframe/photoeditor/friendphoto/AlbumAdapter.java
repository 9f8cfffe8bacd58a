/*
 * Shows one picture per file path in an adapter view. getCount reports the path count, and getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, then decodes the file at that
 * position into the row's image each time it is bound.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AlbumAdapter extends BaseAdapter {

    private String[] paths;
    Activity activity;
    /**
     * Static, so the newest adapter's inflater is shared by every instance.
     */
    private static LayoutInflater inflater = null;

    public AlbumAdapter(Activity context, String[] filePathStrings) {
        activity = context;
        paths = filePathStrings;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null paths array throws here; the exception is logged and the count is 0, so nothing
        // is shown.
        try {
            return paths.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.img_row, parent, false);
            holder = new ViewHolder();

            holder.layout = (RelativeLayout) rowView.findViewById(R.id.mywork_row_main_layout);

            holder.image = (ImageView) rowView.findViewById(R.id.mywork_row_image);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Decoded on every bind, so a recycled row never keeps the previous position's picture.
        Bitmap bitmap = BitmapFactory.decodeFile(paths[position]);


        holder.image.setImageBitmap(bitmap);


        return rowView;
    }

    static class ViewHolder {
        RelativeLayout layout;
        ImageView image;

    }

}
