/*
 * Shows two parallel string lists, country names and dialing codes, as RecyclerView rows, with
 * each row's code prefixed by a plus sign. The row count follows the name list, and each position
 * reads the same index from both lists. The holder's onClick passes the view and its adapter
 * position to whatever listener SetOnItemClickListener stored, so a listener must be set before
 * any click reaches a holder.
 */
package in.telvatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvatro.R;
import in.telvatro.utils.CustomTextView;

import java.util.List;

public class CountrycodeAdapter extends RecyclerView.Adapter<CountrycodeAdapter.GmailVH> {

    Context context;
    List<String> Countrycodes;
    List<String> Countryname;
    OnItemClickListener clickListener;

    public CountrycodeAdapter(Context context, List<String> countryname, List<String> countrycodes) {
        this.context = context;
        this.Countrycodes = countrycodes;
        this.Countryname = countryname;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countrycodefragment, parent, false);
        return new GmailVH(view);
    }

    @Override
    public void onBindViewHolder(final GmailVH holder, final int position) {
        holder.txtcountryname.setText(Countryname.get(position));
        // A code entry of "91" is shown as "+91"; Countrycodes must hold at least as many entries
        // as Countryname or get throws here.
        holder.txtcode.setText("+" + Countrycodes.get(position));
    }

    @Override
    public int getItemCount() {
        // Only the name list decides the size, so a null name list yields zero rows even if codes
        // are present.
        return Countryname == null ? 0 : Countryname.size();
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView txtcountryname;
        CustomTextView txtcode;

        public GmailVH(View itemView) {
            super(itemView);
            txtcountryname = itemView.findViewById(R.id.txtcountryname);
            txtcode = itemView.findViewById(R.id.txtcode);

        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getPosition());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

}
