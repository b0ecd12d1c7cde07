/*
 * Lists the user's cars, inflating a new row on each call that shows plate, model, brand, octane
 * rating and colour, with a check mark on the default car. Drawing the default car also stores its
 * license plate in the saved login record through keepData.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.Car;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我——我的信息——选择车辆信息
 */

public class CarAdapter extends AbsListAdapter<Car> {

    public CarAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated every time and convertView is ignored, so a field left unset
        // below shows the layout's own text rather than another car's.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.my_icar_listview_item, null);
        TextView tv_cars_number = (TextView) view
                .findViewById(R.id.tv_cars_number);// 车牌号
        TextView tv_cars_type = (TextView) view
                .findViewById(R.id.tv_cars_type);// 车型
        TextView tv_cars_brand = (TextView) view
                .findViewById(R.id.tv_cars_brand);// 车品牌
        TextView tv_oil = (TextView) view.findViewById(R.id.tv_oil);// 汽油品质
        TextView tv_color = (TextView) view.findViewById(R.id.tv_color);// 车身颜色
        ImageView iv_choice = (ImageView) view.findViewById(R.id.iv_choice);// 是否选择

        Car car = mDataList.get(position);
        // Only an isDefault value equal to 1 marks a car as default; otherwise the mark becomes
        // INVISIBLE and keeps its space.
        if (car.getIsDefault() == 1) {
            iv_choice.setVisibility(View.VISIBLE);

            // The plate is passed on before the null checks below, so a null plate still reaches
            // setLicensePlate.
            keepData(car.getLicensePlate());
        } else {
            iv_choice.setVisibility(View.INVISIBLE);
        }

        // Each text is set only when its value is non-null; a null field leaves the layout's
        // default text in place.
        String models = car.getModels();
        if (models != null) {
            tv_cars_type.setText(models);
        }
        String brand = car.getBrand();
        if (brand != null) {
            tv_cars_brand.setText(brand);
        }
        String octaneRating = car.getOctaneRating();
        if (octaneRating != null) {
            tv_oil.setText(octaneRating);

        }
        String colorMode = car.getColorMode();
        if (colorMode != null) {
            tv_color.setText(colorMode);
        }
        String licensePlate = car.getLicensePlate();
        if (licensePlate != null) {
            tv_cars_number.setText(licensePlate);
        }

        return view;
    }

    /**
     * Reads LoginInfo from the UserDBHelper singleton, sets the plate and saves the record back.
     * Nothing is written when no login info exists.
     */
    public void keepData(String plateId) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setLicensePlate(plateId);
            userDBHelper.saveUserInfo(loginInfo);
        }
    }

}
