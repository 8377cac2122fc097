/*
 * Supplies the advanced calculator's ViewPager with its four pages by position, building a new
 * fragment every time the pager asks, while the page count comes from the caller. As a state pager
 * adapter it lets pages far from the current one be destroyed and later rebuilt from saved state.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.mortgage.ui.AdvancedMortgageFragment;
import app.mortgage.ui.AmortizationFragment;
import app.mortgage.ui.MortgageScheduleFragment;
import app.mortgage.ui.PaymentChartFragment;

/**
 * The advanced calculator's pages: Input, Detail, Table and Chart. Pages are told through
 * setUserVisibleHint when they become the current one.
 */
public class CalculatorPagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;

    public CalculatorPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any position outside 1 to 3 both fall to the input page.
        switch (position) {
            case 1:
                return new MortgageScheduleFragment();
            case 2:
                return new AmortizationFragment();
            case 3:
                return new PaymentChartFragment();
            default:
                return new AdvancedMortgageFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
