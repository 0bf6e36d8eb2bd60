/*
 * Runs the main screen. A bottom navigation bar swaps four fragments into one container, and a
 * side drawer list opens other screens, shows the name-edit sheet, switches tabs or logs out.
 * onCreate binds the views, fills the drawer through the inner adapter and shows the home
 * fragment, then installs the tab and drawer listeners. The drawer is unlocked only while the home
 * tab is selected. The activity exposes itself through the static instance and reads the display
 * name from ActivitySplash.instance, so that field must already be set when this activity is
 * created.
 */
package ir.syvatra.syvatra1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.Activity.Activity_regulation;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.fragment.NameEditSheet;
import ir.syvatra.syvatra1.fragment.HomeFragment;
import ir.syvatra.syvatra1.fragment.MessageFragment;
import ir.syvatra.syvatra1.fragment.TransactionsFragment;
import ir.syvatra.syvatra1.fragment.WalletFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity
{
    /**
     * Assigned in onCreate, so it refers to the most recently created MainActivity.
     */
    public static MainActivity instance;
    TextView displayNameText;
    ListView menuList;
    DrawerLayout drawerLayout;
    BottomNavigationView bottomNavigation;

    // Define Menu Items
    ArrayList<String> menuTitles = new ArrayList<String>(Arrays.asList("قوانین و حریم خصوصی", "پروفایل کاربری", "کیف پول", "تراکنش ها", "تماس با ما", "خروج"));
    /**
     * The icons list runs parallel to menuTitles: index i is the icon for title i. The adapter and
     * the click handler both work by position, so the two lists must keep the same length and
     * order.
     */
    ArrayList<Integer> menuIcons = new ArrayList<Integer>(Arrays.asList(R.drawable.ic_regulation, R.drawable.menu_user, R.drawable.menu_payment, R.drawable.menu_transaction, R.drawable.menu_call, R.drawable.menu_exit));

    /**
     * replace removes whatever fragment the container holds, and commit only schedules the change,
     * so the new fragment is attached later on the main thread.
     */
    private void showFragment(Fragment fragment)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainFrameLayout, fragment);
        fragmentTransaction.commit();
    }



    /**
     * Walks the view tree depth first: ViewGroups are only descended, and each TextView leaf gets
     * the bundled font and a 12sp size. Any exception, such as a missing asset, silently ends the
     * walk, leaving the rest of the tree unchanged.
     */
    public static void applyFontRecursively(Context context, View view)
    {
        try
        {
            if(view instanceof ViewGroup)
            {
                ViewGroup viewGroup = (ViewGroup) view;
                for(int i = 0; i < viewGroup.getChildCount(); i++)
                {
                    applyFontRecursively(context, viewGroup.getChildAt(i));
                }
            }
            else if (view instanceof TextView)
            {
                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "font/IRANSansMobile.ttf"));
                ((TextView) view).setTextSize(12);
            }
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    /**
     * Indices 0, 1 and 2 select the message, wallet and transactions tabs; other values do
     * nothing. Selecting an item runs the listener set in onCreate, which swaps the fragment and
     * locks the drawer.
     */
    public void selectTab(int tabIndex)
    {
        switch (tabIndex)
        {
            case 0:
                bottomNavigation.setSelectedItemId(R.id.tab_massage);
                break;
            case 1:
                bottomNavigation.setSelectedItemId(R.id.tab_wallet);
                break;
            case 2:
                bottomNavigation.setSelectedItemId(R.id.tab_tranations);
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets the ViewPump interceptors configured at app start apply
        // to views inflated here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void showUserName()
    {
        displayNameText.setText(ActivitySplash.instance.displayName);
    }

    @Override
    public void onBackPressed()
    {
        // Back presses first return to the home tab, then close an open right-side drawer, and
        // only then leave the activity.
        if (R.id.tab_home != bottomNavigation.getSelectedItemId())
        {
            bottomNavigation.setSelectedItemId(R.id.tab_home);
        }
        else
        {
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
            {
                drawerLayout.closeDrawers();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;

        Typeface.createFromAsset(getAssets(), "font/IRANSansMobile.ttf");

        // Assign View Object
        bottomNavigation = findViewById(R.id.tabs);
        drawerLayout = findViewById(R.id.drawer_menu);
        menuList = findViewById(R.id.listview_menu);
        displayNameText = findViewById(R.id.text_desplay_name);

        // Set Adapter
        menuList.setAdapter(new MenuAdapter());

        // Set Default Tab
        bottomNavigation.setSelectedItemId(R.id.tab_home);
        // The default tab was chosen before the listener below is attached, so no fragment was
        // swapped and the home fragment has to be shown explicitly next.
        applyFontRecursively(MainActivity.this, bottomNavigation);

        // Show Default Fragment
        showFragment(new HomeFragment());

        // Event Changing Tabs
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab builds a new fragment instance. Returning true marks the item selected,
                // and the drawer is locked closed except on the home tab.
                switch (item.getItemId()) {
                    case R.id.tab_massage:
                        showFragment(new MessageFragment());
                        // Lock the Drawer
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        return true;

                    case R.id.tab_wallet:
                        showFragment(new WalletFragment());
                        // Lock the Drawer
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        return true;

                    case R.id.tab_tranations:
                        showFragment(new TransactionsFragment());
                        // Lock the Drawer
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        return true;

                    case R.id.tab_home:
                        showFragment(new HomeFragment());
                        // Unlock the Drawer
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        return true;
                }

                // Unknown ids return false, which leaves the current selection unchanged.
                return false;
            }
        });

        // Event Click Menu
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions follow the order of menuTitles.
                if (position == 0)
                {
                    Intent intent = new Intent(MainActivity.this, Activity_regulation.class);
                    startActivity(intent);
                }
                else if (position == 1)
                {
                    NameEditSheet fragmentBottomSheet = new NameEditSheet();
                    Bundle bundle = new Bundle();
                    // The sheet looks these keys up by name, so renaming them here needs the same
                    // change where they are read.
                    bundle.putInt("selectprofile", 1);
                    bundle.putString("disname", ActivitySplash.instance.displayName);
                    fragmentBottomSheet.setArguments(bundle);
                    // The new sheet is not yet added, so getTag() returns null and the sheet is
                    // shown without a tag.
                    fragmentBottomSheet.show(getSupportFragmentManager(), fragmentBottomSheet.getTag());
                }
                else if (position == 2)
                {
                    // Drawer rows 2 and 3 map to tab indices 1 and 2, because selectTab counts
                    // from the message tab.
                    selectTab(1);
                }
                else if (position == 3)
                {
                    selectTab(2);
                }
                else if (position == 4)
                {
                    Intent intent = new Intent(MainActivity.this, Activity_Contact_Us.class);
                    startActivity(intent);
                }
                else if (position == 5)
                {
                    // Logging out clears every entry in the preferences held by Activity_Login,
                    // which must already be initialized. The drawer is then closed and the
                    // activity finished, and the early return skips the shared close below.
                    Activity_Login.prefsEditor = Activity_Login.sharedPrefs.edit();
                    Activity_Login.prefsEditor.clear().apply();
                    drawerLayout.closeDrawers();
                    finish();
                    return;
                }
                else
                {
                    // An unknown position returns without closing the drawer.
                    return;
                }

                drawerLayout.closeDrawers();
            }
        });

        showUserName();
    }

    // Menu Adapter
    private class MenuAdapter extends ArrayAdapter
    {
        public MenuAdapter() {
            // The adapter's row count comes from menuTitles, so menuIcons needs at least as many
            // entries.
            super(getBaseContext(), R.layout.row_menu, menuTitles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored.
            View rowView = getLayoutInflater().inflate(R.layout.row_menu, parent, false);
            TextView title = rowView.findViewById(R.id.txt_menu);
            ImageView icon = rowView.findViewById(R.id.img_menu);
            View divider = rowView.findViewById(R.id.view_menu);

            title.setText(menuTitles.get(position));
            icon.setImageResource(menuIcons.get(position));

            if (position == 0)
            {
                divider.setVisibility(View.VISIBLE);
            } else
            {
                divider.setVisibility(View.GONE);
            }

            // This check overrides the one above. For the six titles, rows 0 to 4 end with the
            // divider visible, while row 5, the logout row, hides it and gets its own title color.
            if (position == menuTitles.size() - 1)
            {
                divider.setVisibility(View.GONE);
                title.setTextColor(Color.parseColor("#D81B60"));
            } else
            {
                divider.setVisibility(View.VISIBLE);
            }

            return rowView;
        }
    }
}
