/*
 * Shows coupon redemption history records as rows holding the record time, the coupon code, the
 * points added and a round letter badge. Each bind reads one CouponHistoryPL from the list by
 * position, and the list passed in is held as-is and not copied. parseDateToddMMyyyy is a separate
 * helper that reformats timestamp text and is not called while binding.
 */
package in.telvatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;

import in.telvatro.R;
import in.telvatro.model.CouponHistoryPL;
import in.telvatro.utils.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponHistoryAdapter extends RecyclerView.Adapter<CouponHistoryAdapter.GmailVH> {

    Context context;

    List<CouponHistoryPL> mdata;

    public CouponHistoryAdapter(Context context, List<CouponHistoryPL> mdata) {
        this.context = context;
        this.mdata = mdata;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_history, parent, false);
        return new GmailVH(view);
    }

    @Override
    public void onBindViewHolder(final GmailVH holder, final int position) {

        // The time text is shown exactly as received; prefixing "" makes a null field show as the
        // text "null" instead of throwing.
        holder.txttime.setText("" + mdata.get(position).cDt);
        // The check is against the four-letter text "null", which is what a JSON null becomes
        // after getString; in that case the plain code is shown instead. A Java null here would
        // throw.
        if (mdata.get(position).rawCouponCode.equals("null")) {
            holder.txtcouponcode.setText("Code: " + mdata.get(position).code);
        } else {

            holder.txtcouponcode.setText("Code: " + mdata.get(position).rawCouponCode);
        }
        // A new round badge with the letter C on dark gray is built on every bind; it does not
        // depend on the record.
        TextDrawable drawable1 = TextDrawable.builder().buildRound("C", Color.parseColor("#212121"));
        holder.imgprofile.setImageDrawable(drawable1);
        holder.txtpoints.setText("Added Points: " + mdata.get(position).couponPoints);
    }

    @Override
    public int getItemCount() {
        return mdata == null ? 0 : mdata.size();
    }

    public class GmailVH extends RecyclerView.ViewHolder {

        CustomTextView txttime;
        CustomTextView txtcouponcode;
        ImageView imgprofile;
        CustomTextView txtpoints;

        public GmailVH(View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txttime);
            txtcouponcode = itemView.findViewById(R.id.txtcouponcode);
            imgprofile = itemView.findViewById(R.id.imgprofile);
            txtpoints = itemView.findViewById(R.id.txtpoints);

        }

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text and rewrites it as day, short month name, year and a
     * 12-hour time with AM/PM, using the default locale. On a ParseException it prints the stack
     * trace and returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
