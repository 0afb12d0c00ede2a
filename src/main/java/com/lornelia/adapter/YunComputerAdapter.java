/*
 * Feeds an expandable list from group maps, where each group's children are its groupItems plus
 * one trailing buy row. getChild returns null for that extra position, and getChildView uses the
 * null to draw the buy row instead of a package. Expanding and collapsing write static flags on
 * YunComputerActivity. A package's menu button calls the activity's showWindow with that row's
 * group and child positions.
 */
package com.lornelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.YunComputerActivity;
import com.lornelia.entities.DeviceInfo;
import com.lornelia.entities.RecordInfo;

import java.util.List;
import java.util.Map;

/**
 * The cloud-PC list: group 0 the VIP packages (DeviceInfo), group 1 the VDI packages (RecordInfo),
 * each map holding groupName and groupItems. Each group ends with a row that buys another
 * package; a package's menu button opens its menu. Rows carry their group and child position as
 * tags under the two row layouts' ids (-1 for the buy row).
 */
public class YunComputerAdapter extends BaseExpandableListAdapter {
    private final YunComputerActivity activity;
    private final List<Map<String, Object>> groups;

    public YunComputerAdapter(YunComputerActivity activity, List<Map<String, Object>> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    /**
     * groupItems must be a non-null list, since every count and child lookup goes through it.
     */
    private List<?> items(int group) {
        return (List<?>) groups.get(group).get("groupItems");
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // One extra child is counted for the buy row: a group with 3 items reports 4 children, and
        // child 3 is the buy row.
        return items(group).size() + 1;
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        // Positions past the items return null, which marks the buy row.
        return child < items(group).size() ? items(group).get(child) : null;
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever items move.
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public void onGroupExpanded(int group) {
        setExpanded(group, true);
    }

    @Override
    public void onGroupCollapsed(int group) {
        setExpanded(group, false);
    }

    /**
     * Group 0 sets the VIP flag; any other group sets the VDI flag.
     */
    private static void setExpanded(int group, boolean expanded) {
        if (group == 0) {
            YunComputerActivity.bVIPExpanded = expanded;
        } else {
            YunComputerActivity.bVDIExpanded = expanded;
        }
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        // A new view is inflated on each call rather than reusing convertView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_yuncomputer_group, parent, false);
        TextView name = (TextView) view.findViewById(R.id.yuncomputer_group_name);
        ImageView arrow = (ImageView) view.findViewById(R.id.yuncomputer_group_arrow);
        String groupName = (String) groups.get(group).get("groupName");
        // An empty or missing name falls back to the built-in VIP or VDI title. The count in
        // brackets leaves out the buy row, so 3 items show (3).
        if (groupName == null || groupName.equals("")) {
            groupName = activity.getString(group == 0 ? R.string.yuncomputer_screen_vip_group : R.string.yuncomputer_screen_vdi_group);
        }
        name.setText(groupName + " (" + items(group).size() + ")");
        arrow.setRotation(expanded ? 90 : 0);
        // The group row is tagged the same way as the buy row: its group, and -1 as the child.
        view.setTag(R.layout.item_yuncomputer_group, group);
        view.setTag(R.layout.item_yuncomputer_child, -1);
        return view;
    }

    @Override
    public View getChildView(final int group, final int child, boolean last, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_yuncomputer_child, parent, false);
        TextView name = (TextView) view.findViewById(R.id.yuncomputer_item_name);
        TextView info = (TextView) view.findViewById(R.id.yuncomputer_item_info);
        TextView state = (TextView) view.findViewById(R.id.yuncomputer_item_state);
        View menu = view.findViewById(R.id.yuncomputer_item_menu);
        view.setTag(R.layout.item_yuncomputer_group, group);
        Object item = getChild(group, child);
        if (item == null) {
            view.setTag(R.layout.item_yuncomputer_child, -1);
            // The buy row shows only its title, with info, state and menu hidden.
            name.setText(group == 0 ? R.string.yuncomputer_screen_buy_vip : R.string.yuncomputer_screen_buy_vdi);
            info.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            return view;
        }
        view.setTag(R.layout.item_yuncomputer_child, child);
        // Any item that is not a DeviceInfo is treated as a RecordInfo.
        if (item instanceof DeviceInfo) {
            DeviceInfo vip = (DeviceInfo) item;
            name.setText(named(vip.getLabel()) ? vip.getLabel() : vip.getTag());
            info.setText(activity.getString(R.string.yuncomputer_screen_item_info, vip.getOwner(), vip.getUseTime()));
            // An email value of "2" shows the renewal text, "4" shows the expired text, and
            // anything else shows nothing; getEmail must not return null.
            state.setText(vip.getEmail().equals("2") ? activity.getString(R.string.yuncomputer_screen_state_renewal)
                    : vip.getEmail().equals("4") ? activity.getString(R.string.yuncomputer_screen_state_expired) : "");
        } else {
            RecordInfo vdi = (RecordInfo) item;
            name.setText(named(vdi.getOwner()) ? vdi.getOwner() : vdi.getStatus());
            info.setText(activity.getString(R.string.yuncomputer_screen_item_info, vdi.getType(), vdi.getUpdatedAt()));
            // For VDI items, a remark of "2" or "3" shows the renewal text, and getRemark must not
            // return null.
            state.setText(vdi.getRemark().equals("2") || vdi.getRemark().equals("3")
                    ? activity.getString(R.string.yuncomputer_screen_state_renewal) : "");
        }
        // group and child are final, so the click reports the positions this row was built for.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showWindow(group, child);
            }
        });
        return view;
    }

    /** A name the user gave: set, and not the text "null" the server writes for none. */
    private static boolean named(String label) {
        // null, "" and "null" all count as unnamed, so the caller shows its fallback field
        // instead.
        return label != null && !label.equals("") && !label.equals("null");
    }
}
