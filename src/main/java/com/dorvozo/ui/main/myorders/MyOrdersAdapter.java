/*
 * Binds a list of orders to rows, one order per row, and reuses inflated rows through a holder
 * kept as each row's tag. Each row shows a pickup or drop-off icon by trip type, the flight number
 * or a placeholder, the customer name, the reserve time and the order id. The status given at
 * construction applies to every row, and only the reassigning status adds a visible reassignment
 * marker.
 */
package com.dorvozo.ui.main.myorders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cr.util.StringUtil;
import com.dorvozo.R;
import com.dorvozo.common.Messages;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.UIUtils;

import java.util.List;

public class MyOrdersAdapter extends BaseAdapter {

    private List<CarOrder> _carOrders;

    private Context mContext;

    // 订单类型：1预约中，2改派中，3完成，4取消
    private int status;

    private ViewHolder holder;

    public MyOrdersAdapter(Context context, List<CarOrder> data, int status) {
        _carOrders = data;
        mContext = context;
        this.status = status;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if (_carOrders != null)
            return _carOrders.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up through the adapter; on a click, the activity indexes its own
        // lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a holder. A recycled row
        // takes the holder back from its tag and skips the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_task_list_item, null);

            holder = new ViewHolder();
            holder.clientName = (TextView) convertView.findViewById(R.id.clientName);
            holder.hangBan = (TextView) convertView.findViewById(R.id.hangBan);

            holder.carFare = (TextView) convertView.findViewById(R.id.carFare);
            holder.indentState = (TextView) convertView.findViewById(R.id.indentState);
            holder.jieSongImg = (ImageView) convertView.findViewById(R.id.jieSongImg);
            holder.hangBanParent = (LinearLayout) convertView.findViewById(R.id.hangBanParent);
            holder.dingDanBianHao = (TextView) convertView.findViewById(R.id.dingDanBianHao);
            holder.gaipai = (LinearLayout) convertView.findViewById(R.id.gaipai);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Airport and station pickups get the pickup icon. Every other trip type, including a null
        // one, gets the other icon, since equals on the constant returns false for null.
        if (CarOrder.TRIP_TYPE_AirportPickup.equals(_carOrders.get(position).TripType) || CarOrder.TRIP_TYPE_StationPickup.equals(_carOrders.get(position).TripType)) {

            holder.jieSongImg.setImageResource(R.mipmap.connect);

        } else {
            holder.jieSongImg.setImageResource(R.mipmap.song);
        }
        // A blank or missing flight number shows the shared no-flight text.
        if (StringUtil.isNotBlank(_carOrders.get(position).FlightNo)) {
            holder.hangBan.setText(_carOrders.get(position).FlightNo);
        } else {
            holder.hangBan.setText(Messages.NO_PLANE_INFO);
        }

        holder.clientName.setText(_carOrders.get(position).CustomerName);
        // Without a reserve time, the label keeps only its prefix.
        if (_carOrders.get(position).ReserveTime != null) {
            holder.carFare.setText("用车时间：" + UIUtils.getTime(_carOrders.get(position).ReserveTime));
        } else {
            holder.carFare.setText(("用车时间："));
        }
        holder.indentState.setText("订单编号：" + _carOrders.get(position).CarOrderId);
        // Only the reassigning status sets the marker visible and gives it text; with other
        // statuses the marker keeps whatever state the layout or the recycled row left it in.
        if (status == MyIndentActivity.RESSIGNING) {
            holder.gaipai.setVisibility(View.VISIBLE);
            holder.dingDanBianHao.setText("改派中");
        }
        return convertView;
    }

    class ViewHolder {
        TextView clientName, hangBan, carFare, indentState, dingDanBianHao;

        ImageView jieSongImg;

        LinearLayout hangBanParent, gaipai;

    }

}
