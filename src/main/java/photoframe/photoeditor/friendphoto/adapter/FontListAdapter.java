package photoframe.photoeditor.friendphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import photoframe.photoeditor.friendphoto.model.FontItem;

/**
 * One row a font: its name written in its own typeface.
 */
public class FontListAdapter extends ArrayAdapter<FontItem> {
    private final int layout;

    public FontListAdapter(Context context, int layout, ArrayList<FontItem> fonts) {
        super(context, layout, fonts);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        FontItem font = getItem(position);
        row.setText(font.name);
        row.setTypeface(font.typeface);
        return row;
    }
}
