/*
 * Shows the shopping cart stored in Paper under the key "SHOPPING_CARD_ITEM" and lets the user
 * change quantities, remove items and start checkout. setupRecyclerView reads the stored list into
 * a CartAdapter and hands it this activity as the callback for totals, deletions and quantity
 * changes. Each of those callbacks rereads the stored list, edits it and writes it back. Checkout
 * checks a stored login flag and then loads the customer through CustomerAddressViewModel.
 * observeRequest turns the resulting status into an address bottom sheet or an error toast, and
 * refreshData opens FinalizePurchaseActivity with the last total and the fetched addresses.
 */
package ir.ixsanex.ui.shopping_cart

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper

import ir.ixsanex.R
import ir.ixsanex.adapter.CartAdapter
import ir.ixsanex.adapter.GetTotalOrDeleteFromCart
import ir.ixsanex.databinding.ActivityShoppingCartBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData

import java.text.DecimalFormat

class ShoppingCartActivity : AppCompatActivity(), GetTotalOrDeleteFromCart,
    RefreshData {

    private lateinit var binding: ActivityShoppingCartBinding
    private lateinit var adapter: CartAdapter
    private val viewModel: CustomerAddressViewModel by lazy {
        ViewModelProvider(this)[CustomerAddressViewModel::class.java]
    }

    /**
     * Companion fields belong to the class, not to one instance. A throwaway
     * ShoppingCartActivity() can therefore set the listeners that the running screen later calls.
     * totalPrice and isProductDownloadable likewise keep whatever value any instance last stored.
     */
    companion object {
        private lateinit var _productSuccessfullyDeleted: ProductSuccessfullyDeleted
        private lateinit var _checkCartAgain: CheckCartAgain
        private var isProductDownloadable = true
        private var totalPrice = 0
    }

    /**
     * Only the given context is used, so start works on a bare instance. FLAG_ACTIVITY_NEW_TASK
     * allows launching from a context that is not an activity.
     */
    fun start(context: Context) {
        val intent = Intent(context, ShoppingCartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // changeStatusBarColor is reached through a new MainActivity object and receives this
        // activity as the one to recolor.
        MainActivity().changeStatusBarColor(this)
        binding = ActivityShoppingCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // Scrolling down hides the checkout button and scrolling up shows it again. For example,
        // scrollY 420 with oldScrollY 400 hides it, 380 with 400 shows it, and equal values change
        // nothing.
        binding.view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                if (binding.fabFinalizePurchase.isShown)
                    binding.fabFinalizePurchase.hide()
            }
            if (scrollY < oldScrollY) {
                if (!binding.fabFinalizePurchase.isShown)
                    binding.fabFinalizePurchase.show()
            }
        })

        // The customer is fetched by the stored USER_ID. The progress bar replaces the button
        // until a status other than LOADING arrives.
        binding.fabFinalizePurchase.setOnClickListener {
            if (checkUserLogin()) {
                showProgressBar(true)
                viewModel.getCustomer(Prefs.getInteger(this, "USER_ID"))
            } else {
                ToastUtils.showToast(
                    this,
                    getString(R.string.you_are_not_login_yet),
                    isError = true,
                    isLong = true
                )
            }
        }

        observeRequest()
        applyColors()
        setupRecyclerView()
    }

    /**
     * Leaving also asks the registered CheckCartAgain listener to recheck the cart, so
     * initInterfaceCheckCartAgain has to be called before the user can go back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        _checkCartAgain.checkCart()
    }

    private fun checkUserLogin(): Boolean {
        return Prefs.getBoolean(this, "IS_USER_LOGIN")!!
    }

    private fun observeRequest() {
        // Any status other than LOADING ends the progress state first, so the button comes back
        // before the outcome is handled.
        viewModel.status.observe(this) {
            if (it != NetworkStatus.LOADING)
                showProgressBar(false)
            when (it) {
                // The sheet receives the billing and shipping of the fetched customer and whether
                // every cart item is downloadable. This activity is passed as its last argument.
                NetworkStatus.DONE -> {
                    BottomSheetRegisterPostalAddressFragment.newInstance(
                        isProductDownloadable,
                        viewModel.resultBody.value?.billing!!,
                        viewModel.resultBody.value!!.shipping!!,
                        this
                    )
                        .show(
                            supportFragmentManager, "Register_Address"
                        )
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_error_401),
                        isError = true,
                        isLong = true
                    )
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_error_400),
                        isError = true,
                        isLong = true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_please_try_again),
                        isError = true,
                        isLong = true
                    )
                }

                // Connectivity failures get their own toast, while LOADING and any other status
                // fall through to the empty branch.
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }

                else -> {}
            }
        }
    }


    private fun setupRecyclerView() {
        // A missing key is treated as an empty cart: the empty layout appears and the checkout
        // button becomes invisible.
        val shoppingCart = Paper.book().contains("SHOPPING_CARD_ITEM")
        if (shoppingCart) {
            val shoppingCarts =
                Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>
            // The flag is reset before scanning so an earlier cart cannot leave it false. Items
            // [true, false, true] give false, and an all-downloadable list gives true.
            isProductDownloadable = true
            shoppingCarts.forEach {
                if (!it.downloadable)
                    isProductDownloadable = false
            }
            // A new adapter is built on every call, which is how changeQuantity refreshes the list
            // after writing it.
            adapter = CartAdapter(this, shoppingCarts, this)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
            binding.fabFinalizePurchase.visibility = View.INVISIBLE
        }
    }

    private fun applyColors() {
        // The accent color is stored as a string and parsed by Color.parseColor, for example
        // "#FF5722".
        val progressColor = Prefs.getString(this, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(progressColor))
    }

    /**
     * These setters fill the shared companion listeners that deleteFromCart and onBackPressed
     * call.
     */
    fun initInterfaceForDeleteProduct(productSuccessfullyDeleted: ProductSuccessfullyDeleted) {
        _productSuccessfullyDeleted = productSuccessfullyDeleted
    }

    fun initInterfaceCheckCartAgain(checkCartAgain: CheckCartAgain) {
        _checkCartAgain = checkCartAgain
    }

    /**
     * Wrapping the base context with ViewPump lets its inflation interceptors act on this
     * activity's views.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * The total is shown with digit grouping, so 1250000 becomes 1,250,000 when the default locale
     * groups with commas. The raw value is kept for refreshData.
     */
    override fun getTotal(totalPriceCrude: Int) {
        val formatter = DecimalFormat("###,###")
        binding.textViewTotal.text = getString(
            R.string.product_price,
            formatter.format(totalPriceCrude)
        )
        totalPrice = totalPriceCrude
    }

    /**
     * Every stored entry with the same id is removed, not just the one at itemPosition; two
     * entries with id 12 both go. The shortened list is written back, and the listener then gets
     * the position.
     */
    override fun deleteFromCart(itemPosition: Int, shoppingCarts: ShoppingCarts) {
        val shoppingCartArray = Paper.book()
            .read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

        val deleteList: ArrayList<ShoppingCarts> = ArrayList()

        shoppingCartArray.forEach {
            if (it.id == shoppingCarts.id) {
                deleteList.add(it)
            }
        }

        shoppingCartArray.removeAll(deleteList)

        Paper.book().write("SHOPPING_CARD_ITEM", shoppingCartArray)
        _productSuccessfullyDeleted.productSuccessfullyDeleted(itemPosition, true)

        // The check uses the adapter's count after the listener call. Deleting the storage key
        // makes onResume and setupRecyclerView treat the cart as empty, and the screen then
        // closes.
        if (adapter.itemCount == 0) {
            _checkCartAgain.checkCart()
            Paper.book().delete("SHOPPING_CARD_ITEM")
            this.finish()
        }
    }

    /**
     * If another screen removed the stored cart while this one was in the background, the activity
     * closes on return.
     */
    override fun onResume() {
        super.onResume()
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            this.finish()
        }
    }

    /**
     * Each entry with a matching id is replaced by a copy whose quantity moves by one, for example
     * 3 to 4 when adding or 3 to 2 when removing. set changes no list size, so the for loop can
     * keep iterating over the list it edits.
     */
    override fun changeQuantity(isAdd: Boolean, itemPosition: Int, shoppingCarts: ShoppingCarts) {
        val shoppingCartArray =
            Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

        for (carts in shoppingCartArray) {
            if (carts.id == shoppingCarts.id) {
                if (isAdd) {
                    shoppingCartArray[shoppingCartArray.indexOf(carts)] = ShoppingCarts(
                        id = carts.id,
                        image = carts.image,
                        name = carts.name,
                        price = carts.price,
                        quantity = carts.quantity + 1,
                        downloadable = carts.downloadable
                    )
                } else {
                    shoppingCartArray[shoppingCartArray.indexOf(carts)] = ShoppingCarts(
                        id = carts.id,
                        image = carts.image,
                        name = carts.name,
                        price = carts.price,
                        quantity = carts.quantity - 1,
                        downloadable = carts.downloadable
                    )
                }
            }
        }
        // After writing, setupRecyclerView rebuilds the adapter from storage and recomputes the
        // downloadable flag.
        Paper.book().write("SHOPPING_CARD_ITEM", shoppingCartArray)
        setupRecyclerView()
    }

    /**
     * The checkout button and the progress bar swap places, so only one of them is visible at a
     * time.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.fabFinalizePurchase.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.fabFinalizePurchase.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * The total from the last getTotal call goes in unformatted, as "1250000" for 1250000, for
     * both price arguments. Billing and shipping come from the latest customer result.
     */
    override fun refreshData() {
        FinalizePurchaseActivity().start(
            this,
            false,
            0,
            "",
            false,
            totalPrice.toString(),
            totalPrice.toString(),
            viewModel.resultBody.value?.billing!!,
            viewModel.resultBody.value?.shipping!!
        )
    }
}
