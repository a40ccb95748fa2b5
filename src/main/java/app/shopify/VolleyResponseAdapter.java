/*
 * Acts as both a ResultCallback and a Volley response listener around one target object, which is
 * cast differently in each role. onResult treats the target as an OrderHolder and posts an
 * OrderResultTask with the success flag to the main thread. onResponse treats the target as a
 * ResultCallback3 and passes true with the response cast to JSONObject.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

import app.callbacks2.OrderHolder;
import app.callbacks2.OrderResultTask;

public final class VolleyResponseAdapter implements ResultCallback, Response.Listener {

  public final Object target;

  @Override
  public void onResult(final boolean success, final Object[] objects) {
    final OrderHolder target = (OrderHolder) this.target;
    final int mode = OrderHolder.mode;
    // A Handler on the main looper runs OrderResultTask on the UI thread whichever thread calls
    // onResult; the objects array is ignored.
    new Handler(Looper.getMainLooper()).post(new OrderResultTask(target, success));
  }

  @Override
  public void onResponse(final Object response) {
    ((ResultCallback3) target).onResult(true, (JSONObject) response);
  }

  public VolleyResponseAdapter(final Object target) {
    this.target = target;
  }
}
