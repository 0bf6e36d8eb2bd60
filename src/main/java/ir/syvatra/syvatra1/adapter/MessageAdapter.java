/*
 * Binds the user's messages to rows showing a date, the message text and a status line whose text
 * and color come from getStatus. Status 0 shows an amber pending label, 1 shows a green label and
 * reveals the admin block with the answer and its update date, and any other value shows a red
 * label. Dates for both the message and the answer go through one TextFormatter made in the
 * constructor.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    Context context;
    /**
     * Shared by all rows; buildDateCode is called with 0 as its second argument for both the user
     * date and the admin date.
     */
    TextFormatter utils;
    List<UserMessage> items = new ArrayList<>();


    public MessageAdapter(Context context, List<UserMessage> items) {
        this.context = context;
        this.items = items;
        utils = new TextFormatter();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_message, viewGroup, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        holder.date.setText(utils.buildDateCode(items.get(position).getCreatedAt(), 0));
        holder.message.setText(items.get(position).getContent());
        // Every branch sets adminLayout visibility explicitly because RecyclerView reuses holders,
        // and a holder that last showed an answered message would otherwise keep its admin block
        // visible.
        if (items.get(position).getStatus() == 0) {
            holder.adminLayout.setVisibility(View.GONE);
            holder.status.setText("در انتظار پاسخ مدیر");
            holder.status.setTextColor(Color.parseColor("#faa61a"));
        } else {
            if (items.get(position).getStatus() == 1) {
                holder.status.setText("پاسخ داده شده");
                holder.status.setTextColor(Color.parseColor("#4CAF50"));
                holder.adminLayout.setVisibility(View.VISIBLE);
                holder.adminMessage.setText(items.get(position).getAnswer());
                holder.adminDate.setText(utils.buildDateCode(items.get(position).getUpdatedAt(), 0));
            } else {
                holder.status.setText("این پیام رد شده است");
                holder.status.setTextColor(Color.RED);
                holder.adminLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView status;
        TextView date;
        TextView adminDate;
        TextView adminMessage;
        TextView message;
        LinearLayout adminLayout;
        public MessageViewHolder(View v) {
            super(v);
            status = v.findViewById(R.id.row_message_status);
            date = v.findViewById(R.id.row_message_date);
            message = v.findViewById(R.id.row_message_message);
            adminDate = v.findViewById(R.id.row_message_date_admin);
            adminMessage = v.findViewById(R.id.row_message_admin);
            adminLayout = v.findViewById(R.id.admin_layout_message);
        }
    }
}
