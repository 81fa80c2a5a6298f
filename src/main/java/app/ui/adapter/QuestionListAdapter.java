/*
 * Feeds a two-level expandable list of questions, with group titles taken from one array and child
 * texts from a parallel two-dimensional array. Group rows reuse recycled views through a holder,
 * and their icon shows whether the group is expanded. Child rows are inflated fresh on every call
 * and get a white background, with rounded bottom corners in the last group. Children cannot be
 * selected.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cut.second.R;

public class QuestionListAdapter extends BaseExpandableListAdapter {

    private String[] groupNames;
    /**
     * childNames[i] holds the children of groupNames[i]. It needs at least as many rows as there
     * are groups, or getChildrenCount throws ArrayIndexOutOfBoundsException.
     */
    private String[][] childNames;
    private Context context;

    public QuestionListAdapter(String[] groupNames, String[][] childNames, Context context) {
        this.groupNames=groupNames;
        this.childNames=childNames;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childNames[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childNames[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only childPosition, so children in different groups share the same ids
        // even though hasStableIds returns true.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ques_normal, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.title = convertView.findViewById(R.id.question);
            groupHolder.icon = convertView.findViewById(R.id.iv);
            groupHolder.line=convertView.findViewById(R.id.line);
            // The divider is hidden only when a view is first inflated for group 0; recycled views
            // keep whatever visibility they already had.
            if (groupPosition==0){
                groupHolder.line.setVisibility(View.GONE);
            }
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.title.setText(groupNames[groupPosition]);
        // The icon is reset on every bind because a recycled view may still show the other state.
        if(isExpanded){//展开
            groupHolder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_expand_more_black_24dp));
        } else {
            groupHolder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_chevron_right_black_24dp));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is ignored, so a new child view and a new holder are created on each call.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ques_chil, parent, false);
       // Children of every group except the last get a plain white rectangle as their background.
       if(groupPosition!=groupNames.length-1){
           GradientDrawable gradientDrawable=new GradientDrawable();
           gradientDrawable.setShape(GradientDrawable.RECTANGLE);
           gradientDrawable.setColor(Color.parseColor("#ffffff"));
           view.setBackground(gradientDrawable);
       }
       else {
           GradientDrawable gradientDrawable=new GradientDrawable();
           gradientDrawable.setShape(GradientDrawable.RECTANGLE);
           // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
           // bottom-left corners, so only the two bottom corners are rounded, by 30 pixels each.
           gradientDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, 30, 30, 30, 30 });
           gradientDrawable.setColor(Color.parseColor("#ffffff"));
           view.setBackground(gradientDrawable);
       }
        ChildHolder childHolder = new ChildHolder();
        childHolder.question = (TextView) view.findViewById(R.id.question);
        view.setTag(childHolder);
        final ChildHolder finalChildHolder = childHolder;
        finalChildHolder.question.setText(childNames[groupPosition][childPosition]);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows not selectable, so they only display their text.
        return false;
    }

    /**
     * Caches the group row's title, icon and divider views in the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    public static class  GroupHolder{
        public TextView title;
        public ImageView icon;
        public View line;
    }

    public static class  ChildHolder{
        public TextView question;
    }
}
