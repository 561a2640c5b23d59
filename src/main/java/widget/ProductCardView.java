package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotro.jyandroid.R;

/** A card of the account page for one product: its title, its price and a buy button. */
public class ProductCardView extends LinearLayout {
    private final TextView titleText;
    private final TextView priceText;
    private final Button button;

    public ProductCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        priceText = new TextView(context);
        button = new Button(context);
        button.setText(R.string.buy);
        addView(titleText);
        addView(priceText);
        addView(button);
        setRecommendedStyle(false);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    public View getButton() {
        return button;
    }

    public void setRecommendedStyle(boolean recommended) {
        setBackgroundColor(getContext().getColor(recommended ? R.color.product_card_recommended : R.color.product_card));
    }
}
