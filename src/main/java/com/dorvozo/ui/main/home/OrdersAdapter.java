/*
 * Supplies an AdapterView with one row per CarOrder. The adapter keeps its own copy of the order
 * list and binds each row's icon, customer name, flight text, reservation time, departure address
 * and status text from that order. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag.
 */
package com.dorvozo.ui.main.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cr.util.DateUtil;
import com.cr.util.StringUtil;
import com.dorvozo.R;
import com.dorvozo.common.Messages;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {
    private List<CarOrder> _carOrders;
    private Context mContext;
    private ViewHolder holder;

    public OrdersAdapter(Context context, List<CarOrder> carOrders) {
        // The orders are copied into a new list, so later changes to the caller's list do not
        // alter what the adapter holds.
        this._carOrders = new ArrayList<CarOrder>();
        this._carOrders.clear();
        this._carOrders.addAll(carOrders);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (_carOrders != null) {
            return _carOrders.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        CarOrder carOrder = _carOrders.get(position);
        // A null convertView means there is no row to recycle. In that case the layout is
        // inflated, its child views are looked up once and stored in the tag; otherwise the stored
        // holder is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_indent_list_item_new, null);
            holder.state = (ImageView) convertView.findViewById(R.id.state);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.hangBan = (TextView) convertView.findViewById(R.id.hangBan);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.dingDanBianHao = (TextView) convertView.findViewById(R.id.dingDanBianHao);
            holder.upAddress = (TextView) convertView.findViewById(R.id.upAddress);
            holder.checkSee = (TextView) convertView.findViewById(R.id.checkSee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Airport and station pickups get the connect icon, and every other trip type gets the
        // song icon. Both branches fill the flight text the same way: the flight number followed
        // by the getTime3 form of ReserveTime, or NO_PLANE_INFO when FlightNo is blank.
        if (CarOrder.TRIP_TYPE_AirportPickup.equals(carOrder.TripType) || CarOrder.TRIP_TYPE_StationPickup.equals(carOrder.TripType)) {
            holder.state.setImageResource(R.mipmap.connect);
            if (StringUtil.isBlank(carOrder.FlightNo)) {
                holder.hangBan.setText(Messages.NO_PLANE_INFO);
            } else {
                holder.hangBan.setText(carOrder.FlightNo + UIUtils.getTime3(carOrder.ReserveTime));
            }
        } else {
            holder.state.setImageResource(R.mipmap.song);
            if (StringUtil.isBlank(carOrder.FlightNo)) {
                holder.hangBan.setText(Messages.NO_PLANE_INFO);
            } else {
                holder.hangBan.setText(carOrder.FlightNo + UIUtils.getTime3(carOrder.ReserveTime));
            }
        }
        holder.name.setText(carOrder.CustomerName);
        String date = DateUtil.getDateTime(carOrder.ReserveTime);
        holder.date.setText("用车时间：" + date);
        holder.upAddress.setText("出发地址：" + carOrder.DepartureAddress);

        // UserUtil.getDriverOrderStatus receives the order State together with the status TextView
        // for this row.
        UserUtil.getDriverOrderStatus(mContext, carOrder.State, holder.dingDanBianHao);//订单进行状态
        return convertView;
    }

    class ViewHolder {
        ImageView state;
        TextView name;
        TextView hangBan;
        TextView date;
        TextView dingDanBianHao;
        TextView upAddress;
        TextView checkSee;
    }
}
