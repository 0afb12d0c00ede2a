/*
 * Groups the presenter and view interfaces of a service list screen: the presenter fetches the
 * list from a string argument, and the view receives product data or shows a no-network state.
 */
package com.lornelia.cloud.iview;

import com.lornelia.cloud.bean.Products;
import com.fennevia.basemvp.IBasePresenter;
import com.fennevia.basemvp.IBaseView;

import java.util.List;

/**
 * <p>ClassName：Contract</p>
 *
 */
public class Contract {

    public interface IServiceListFragmentP extends IBasePresenter<IServiceListFragmentView> {
        void getServiceList(String s);
    }

    public interface IServiceListFragmentView extends IBaseView {
        void setServiceListData(List<Products> data);

        void showNoNetView();
    }
}
