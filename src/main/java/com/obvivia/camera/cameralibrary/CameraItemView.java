/*
 * A labelled camera option that holds a state. When set to NOMAL or HEIGHT it recolours its text
 * and reports the change, with its camera type, to a listener. Callers bind the label and type,
 * register a listener, and then drive state changes through setmCameraButtomViewState.
 */
package com.obvivia.camera.cameralibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivia.app.R;

public class CameraItemView extends RelativeLayout {

    // 定义事件监听接口
    public interface CameraItemListener {
        /**
         * Called by setmCameraButtomViewState with this item and its bound camera type, one method
         * per state.
         */
        public void onNormalState(CameraItemView view, String cameraType);
        public void onHeightState(CameraItemView view, String cameraType);
    }

    public enum CameraItemState {
        NOMAL, HEIGHT, LOADING, SUCCESS
    }

    private CameraItemListener listener;
    private TextView textView;
    private CameraItemState state;
    private String cameraType;
    private int row;
    private int flag;
    private int column;

    public CameraItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.camera_item, this);
        textView = (TextView) findViewById(R.id.text_view);
        // Set directly rather than through the setter, so construction fires no listener call and
        // needs no listener.
        state = CameraItemState.NOMAL;
    }

    /**
     * row and column are only stored, and the name becomes the visible label.
     */
    public void bind(int row,int column, String name, String cameraType) {
        this.row = row;
        this.column = column;
        this.cameraType = cameraType;
        textView.setText(name);
    }

    public String getCameraType() {
        return cameraType;
    }

    public int getFlag() {
        return flag;
    }

    public CameraItemState getmCameraButtomViewState() {
        return state;
    }

    public void setCameraButtomViewLisner(CameraItemListener mCameraButtomViewLisner) {
        this.listener = mCameraButtomViewLisner;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setmCameraButtomViewState(CameraItemState mCameraButtomViewState) {
        this.state = mCameraButtomViewState;

        // NOMAL and HEIGHT need a listener set beforehand because both call it unconditionally.
        // LOADING and SUCCESS only store the state.
        switch (this.state) {
            case NOMAL:
                // Opaque white as an ARGB value.
                textView.setTextColor(0xffffffff);
                listener.onNormalState(this, cameraType);
                break;
            case HEIGHT:
                textView.setTextColor(0xFF0EDFFE);
                listener.onHeightState(this, cameraType);
                break;
            case LOADING:
                break;
            case SUCCESS:

                break;
            default:
        }
    }


}
