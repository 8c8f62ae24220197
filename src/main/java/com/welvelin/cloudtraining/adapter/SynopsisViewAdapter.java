/*
 * Shows one organization in a two-row RecyclerView: row 0 holds its description, and row 1 its
 * phone number and assembled address. getItemViewType maps a position to one of the two layouts,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it from the Organization kept by the
 * constructor. The address is built by walking a three-level area tree with findArea, then
 * appending the street address.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.AreaList;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class SynopsisViewAdapter extends RecyclerView.Adapter {

    private Organization organization;
    private Context context;
    /**
     * Only the first organization is used, so the list must hold at least one element.
     */
    public SynopsisViewAdapter(Context context, List<Organization> organizationList) {
        this.context = context;
        organization = organizationList.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new MViewHolder1(LayoutInflater.from(context)
                .inflate(R.layout.item_synopsis, parent, false)) :
                new MViewHolder2(LayoutInflater.from(context)
                        .inflate(R.layout.item_synopsis2, parent, false));

    }

    public int getItemViewType(int position) {
        // Position 0 is the description row and any other position the contact row; since
        // getItemCount is fixed at 2, there is exactly one of each.
        return position==0?0:1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                MViewHolder1 holder1 = (MViewHolder1) holder;
                String note = organization.getOrgdesc();
                if (TextUtils.isEmpty(note)) {
                    note = "无";
                }
                holder1.tvSysopsis.setText(note);
                break;
            case 1://展示的内容
                final MViewHolder2 holder2 = (MViewHolder2) holder;
                if (!TextUtils.isEmpty(organization.getContactphone())
                        || !TextUtils.isEmpty(organization.getCity())
                        || !TextUtils.isEmpty(organization.getAddress())) {
                    StringBuilder addressComplete = new StringBuilder();
                    // The city field is read as an area code of at least six characters: its first
                    // two characters plus 0000 select the top level, its first four plus 00 the
                    // second, and the full code the third. For 123456 the lookups are 120000,
                    // 123400 and 123456.
                    if (!TextUtils.isEmpty(organization.getCity()) && organization.getCity().length() >= 6) {
                        // The tree comes from the object stored under pre_key_area. A level is
                        // searched only when the level above matched, and each match appends its
                        // name, so a partial match gives a partial prefix.
                        List<AreaList.Area> allCity = ((AreaList) Tools.readObject(context, "pre_key_area")).getList();
                        String pCode = organization.getCity().substring(0, 2) + "0000";
                        String cCode = organization.getCity().substring(0, 4) + "00";
                        String aCode = organization.getCity();
                        if (allCity != null) {
                            List<AreaList.Area> cList = findArea(allCity, pCode, addressComplete);
                            if (cList != null) {
                                List<AreaList.Area> aList = findArea(cList, cCode, addressComplete);
                                if (aList != null) {
                                    findArea(aList, aCode, addressComplete);
                                }
                            }
                        }
                    }
                    addressComplete.append(organization.getAddress());
                    // A dash replaces an empty address, but the address view is only set when at
                    // least one of phone, city or address is present.
                    holder2.tvAddress.setText(TextUtils.isEmpty(addressComplete.toString()) ? "-" : addressComplete.toString());
                }
                holder2.tvTel.setText(TextUtils.isEmpty(organization.getContactphone()) ? "-" : organization.getContactphone());

                // The listener reads the phone view's text at click time, so it dials whatever
                // that view shows; ACTION_CALL places the call directly instead of opening the
                // dialer.
                holder2.tvTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("tel:" + holder2.tvTel.getText().toString());
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        context.startActivity(intent);

                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    class MViewHolder1 extends RecyclerView.ViewHolder {
        TextView tvSysopsis;

        public MViewHolder1(View itemView) {
            super(itemView);
            tvSysopsis = (TextView) itemView.findViewById(R.id.tvSysopsis);
        }
    }

    class MViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvTel, tvAddress;

        public MViewHolder2(View itemView) {
            super(itemView);
            tvTel = (TextView) itemView.findViewById(R.id.tvTel);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Searches one level of the area tree: appends the name of the first area whose value equals
     * code and returns that area's sub-list, or returns null with nothing appended when no area
     * matches.
     */
    private List<AreaList.Area> findArea(List<AreaList.Area> areas, String code, StringBuilder result) {
        List<AreaList.Area> a = null;

        for (AreaList.Area area : areas) {
            if (code.equals(area.getV())) {
                result.append(area.getN());
                a = area.getS();
                break;
            }
        }
        return a;
    }
}
