/*
 * Runs the last checkout step: it shows the amount due, loads the enabled payment gateways and
 * sends the user to the shop's order-pay web page in a Custom Tab. Intent extras are copied into
 * fields by getDataFromIntent, and setupView and the order builders read them from there. The pay
 * button either pays an existing order directly, or creates a new order, registers the customer on
 * it, and then opens the pay page. Closing the tab comes back through onActivityResult, which
 * fetches the order and acts on its status. The order id, the selected gateway and the view
 * model's LiveData results are the state these steps share.
 */
package ir.ixsanex.ui.finalize_purchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.adapter.OnRadioButtonSelected
import ir.ixsanex.adapter.PaymentGatewayAdapter
import ir.ixsanex.databinding.ActivityFinalizePurchaseBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.input.create_order.CouponLine
import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.input.create_order.FeeLine
import ir.ixsanex.model.input.create_order.LineItem
import ir.ixsanex.model.input.create_order.MetaData
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import java.text.DecimalFormat

/**
 * Hosts the checkout screen and receives the gateway choice from PaymentGatewayAdapter through the
 * OnRadioButtonSelected callback.
 */
class FinalizePurchaseActivity : AppCompatActivity(), OnRadioButtonSelected {

    private lateinit var binding: ActivityFinalizePurchaseBinding
    private lateinit var adapter: PaymentGatewayAdapter
    /**
     * When true, the screen tops up the wallet with a fee-only order instead of ordering the cart,
     * and the coupon field stays hidden.
     */
    private var IS_USER_CHARGING_WALLET = false
    /**
     * Whole-number amount parsed from the TOTAL_PRICE string extra; it is both displayed and used
     * as the wallet fee amount.
     */
    private var TOTAL_PRICE = 0
    private var DISCOUNT_PRICE = 0
    private var BILLING: Billing? = null
    private var SHIPPING: Shipping? = null
    /**
     * When true, ORDER_ID and ORDER_KEY name an order that already exists, so paying skips order
     * creation.
     */
    private var IS_ORDER = false
    private var ORDER_ID = 0
    private var ORDER_KEY = ""
    /**
     * Id of the order created on this screen, set when order creation succeeds; ORDER_ID plays the
     * same role for existing orders.
     */
    private var orderId = 0
    /**
     * Request code that marks the return from the Custom Tab in onActivityResult.
     */
    private val CHROME_CUSTOM_TAB_REQUEST_CODE = 300

    /**
     * Stay empty until the user picks a gateway, and are sent as the order's payment method and
     * title.
     */
    private var checkedPaymentId = ""
    private var checkedPaymentTitle = ""
    private val viewModel: FinalizePurchaseViewModel by lazy {
        ViewModelProvider(this)[FinalizePurchaseViewModel::class.java]
    }

    /**
     * Prices travel as strings and are parsed with toInt in getDataFromIntent, so callers must
     * pass whole-number text such as "150000". NEW_TASK lets a non-Activity context start the
     * screen.
     */
    fun start(
        context: Context,
        isOrder: Boolean,
        orderId: Int,
        orderKey: String,
        isChargingWallet: Boolean,
        totalPrice: String,
        discountPrice: String,
        billingItem: Billing,
        shippingItem: Shipping
    ) {

        val intent = Intent(context, FinalizePurchaseActivity::class.java)
            .putExtra("IS_USER_CHARGING_WALLET", isChargingWallet)
            .putExtra("TOTAL_PRICE", totalPrice)
            .putExtra("DISCOUNT_PRICE", discountPrice)
            .putExtra("BILLING", billingItem)
            .putExtra("SHIPPING", shippingItem)
            .putExtra("IS_ORDER", isOrder)
            .putExtra("ORDER_ID", orderId)
            .putExtra("ORDER_KEY", orderKey)

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }

    /**
     * Order matters: the intent fields must be read before setupView uses them, and the observers
     * are attached before the gateway request so that its status updates are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFinalizePurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MainActivity().changeStatusBarColor(this)

        applyColors()
        getDataFromIntent()
        setupView()
        observeRequest()
        viewModel.getPaymentGateways()
    }

    /**
     * A missing TOTAL_PRICE, DISCOUNT_PRICE or ORDER_KEY extra throws at the !! operator, and
     * non-numeric price text throws NumberFormatException. The boolean and int extras default to
     * false and 0.
     */
    private fun getDataFromIntent() {
        IS_USER_CHARGING_WALLET =
            intent.getBooleanExtra("IS_USER_CHARGING_WALLET", false)
        TOTAL_PRICE =
            intent.getStringExtra("TOTAL_PRICE")!!.toInt()
        DISCOUNT_PRICE =
            intent.getStringExtra("DISCOUNT_PRICE")!!.toInt()
        BILLING = intent.getParcelableExtra("BILLING")
        SHIPPING = intent.getParcelableExtra("SHIPPING")
        IS_ORDER = intent.getBooleanExtra("IS_ORDER", false)
        ORDER_ID = intent.getIntExtra("ORDER_ID", 0)
        ORDER_KEY = intent.getStringExtra("ORDER_KEY")!!
    }

    /**
     * Fills the price rows for one of two modes and wires the buttons. The wallet mode reuses the
     * discount row to show the top-up amount.
     */
    @SuppressLint("SetTextI18n")
    private fun setupView() {

        // Groups thousands, so TOTAL_PRICE 1250000 is shown as "1,250,000" in a locale whose
        // grouping separator is a comma.
        val demoFormat = DecimalFormat("###,###")

        if (IS_USER_CHARGING_WALLET) {
            binding.layoutChargingWallet.visibility = View.VISIBLE
            binding.textViewDiscountName.text = getString(R.string.charging_wallet)
            binding.textViewTotalDiscount.text =
                getString(
                    R.string.product_price,
                    demoFormat.format(TOTAL_PRICE)
                )
            binding.textViewPayment.text =
                getString(
                    R.string.product_price,
                    demoFormat.format(TOTAL_PRICE)
                )
            binding.textInputCouponCode.visibility = View.GONE
        } else {
            binding.textViewTotalPrice.text =
                getString(
                    R.string.product_price,
                    demoFormat.format(TOTAL_PRICE)
                )
            binding.textViewPayment.text =
                getString(
                    R.string.product_price,
                    demoFormat.format(TOTAL_PRICE)
                )
        }

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // The IS_ORDER check runs first, so an existing order is paid even if the wallet flag is
        // set. Both other paths create an order and show the pay spinner until the observers hide
        // it.
        binding.fabPay.setOnClickListener {

            if (IS_ORDER) {

                // Opens the order-pay page at once from the stored order id and key, with no
                // server call from this screen.
                goToUrl("${AppConfigs.BASE_URL}checkout/order-pay/$ORDER_ID/?pay_for_order=true&key=$ORDER_KEY")

            } else if (IS_USER_CHARGING_WALLET) {

                showProgressBarPay(true)
                viewModel.createOrder(createOrderForChargingWallet())

            } else {

                showProgressBarPay(true)
                viewModel.createOrder(createOrderForCart())

            }

        }

    }

    /**
     * Builds an order made of one fee line priced at TOTAL_PRICE, with no products or coupons. The
     * metadata marks it with the _mlm_charge key and ties it to the USER_ID stored in Prefs.
     */
    private fun createOrderForChargingWallet(): CreateOrderInput {
        return CreateOrderInput(
            billing = BILLING,
            feeLines = listOf(
                FeeLine(
                    TOTAL_PRICE.toString(),
                    "شارژ کیف پول",
                    TOTAL_PRICE.toString()
                )
            ),
            couponLines = null,
            lineItems = null,
            metaData = listOf(
                MetaData(
                    key = "_mlm_charge",
                    value = "1"
                ),
                MetaData(
                    key = "_customer_user",
                    value = Prefs.getInteger(this, "USER_ID").toString()
                )
            ),
            paymentMethod = checkedPaymentId,
            paymentMethodTitle = checkedPaymentTitle,
            setPaid = false,
            shipping = SHIPPING,
            shippingLines = null
        )
    }

    /**
     * Turns the cart stored by Paper under SHOPPING_CARD_ITEM into product lines made of an id and
     * a quantity. The stored list is expected to be present.
     */
    private fun createOrderForCart(): CreateOrderInput {
        val shoppingCard =
            Paper.book()
                .read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")
        val lineItems = arrayListOf<LineItem>()
        for (item in shoppingCard) {
            lineItems.add(
                LineItem(item.id, item.quantity)
            )
        }
        // A coupon line is added only when the coupon text is non-empty. setPaid is true only when
        // TOTAL_PRICE is 0, so a free cart is created already paid.
        return CreateOrderInput(
            billing = BILLING,
            feeLines = null,
            couponLines = if (binding.editTextCouponCode.text.toString() != "") listOf(
                CouponLine(
                    binding.editTextCouponCode.text.toString()
                )
            ) else null,
            lineItems = lineItems,
            metaData = null,
            paymentMethod = checkedPaymentId,
            paymentMethodTitle = checkedPaymentTitle,
            setPaid = TOTAL_PRICE == 0,
            shipping = SHIPPING,
            shippingLines = null
        )
    }

    /**
     * Connects the three-step flow: order creation leads to customer registration, which leads to
     * the Custom Tab, and the tab's return leads to order retrieval.
     */
    private fun observeRequest() {

        // The gateway list fills the choice whose id and title go out with the order.
        viewModel.statusPaymentGateway.observe(this) { status ->
            showProgressBar(status == NetworkStatus.LOADING)
            if (status == NetworkStatus.DONE) setupRecyclerView()
            else if (status != NetworkStatus.LOADING) showNoConnectionError()
        }

        // On DONE the pay spinner stays up on purpose, because the customer-registration request
        // that follows hides it when it finishes.
        viewModel.statusCreateOrder.observe(this) { status ->

            if (status != NetworkStatus.LOADING && status != NetworkStatus.DONE)
                showProgressBarPay(false)

            when (status) {

                NetworkStatus.LOADING -> {

                }

                NetworkStatus.DONE -> {

                    // Kept in a field because registration, the tracking code and the later
                    // retrieval all need this id.
                    orderId = viewModel.resultBodyCreateOrder.value?.id!!
                    viewModel.registerCustomerId(orderId)

                }

                NetworkStatus.ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )

                }

                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {

                    // For 400 and 401 the server's message is shown inline in the error text view
                    // rather than in a snackbar.
                    binding.textViewError.text =
                        viewModel.errorBodyCreateOrder.value?.message

                }

                NetworkStatus.SERVER_ERROR_404 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )

                }

                NetworkStatus.SERVER_ERROR_500 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )

                }

                NetworkStatus.SERVER_ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )

                }

                NetworkStatus.INTERNET_ERROR -> {

                    SnakBarUtils.noInternetSnackbar(
                        this,
                        binding.root
                    )

                }

                else -> {

                }
            }
        }


        // Last step of creating an order. It clears both spinners once the request has finished,
        // whatever the result.
        viewModel.statusRegisterCustomerId.observe(this) { status ->

            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
                showProgressBarPay(false)
            }

            when (status) {

                NetworkStatus.LOADING -> {

                }

                NetworkStatus.DONE -> {

                    val result = viewModel.resultBodyCreateOrder.value

                    // Compares the order total as text, so only the exact value "0" skips payment.
                    // Any other total opens the pay page built from the created order's id and
                    // key.
                    if (result?.total != "0") {

                        goToUrl("${AppConfigs.BASE_URL}checkout/order-pay/${result?.id}/?pay_for_order=true&key=${result?.orderKey}")

                    } else {

                        ToastUtils.showToast(
                            this,
                            getString(R.string.order_completed),
                            false,
                            true
                        )

                        // The order is done, so the stored cart is removed and the next purchase
                        // starts with an empty cart.
                        Paper.book().delete("SHOPPING_CARD_ITEM")

                        finish()
                    }

                }

                NetworkStatus.ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )

                }

                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {

                    val message = viewModel.errorBodyRegisterCustomerId.value?.message
                    // The !! operator requires the error body to carry a message; if it is null,
                    // this line throws.
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        message!!
                    )

                }

                NetworkStatus.SERVER_ERROR_500 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )

                }

                NetworkStatus.SERVER_ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )

                }

                NetworkStatus.INTERNET_ERROR -> {

                    SnakBarUtils.noInternetSnackbar(
                        this,
                        binding.root
                    )

                }

                else -> {

                }
            }
        }

        // Runs after the user comes back from the Custom Tab and decides the outcome from the
        // order's server status.
        viewModel.statusRetrieveOrder.observe(this) { status ->

            if (status != NetworkStatus.LOADING)
                showProgressBar(false)

            when (status) {

                NetworkStatus.LOADING -> {

                }

                NetworkStatus.DONE -> {

                    val result = viewModel.resultBodyRetrieveOrder.value

                    // "completed" clears the cart and closes the screen. Pending, processing,
                    // failed, cancelled and trashed orders keep the screen open with a tracking
                    // code so the user can pay again. Any other status only hides the progress
                    // bar.
                    when (result?.status) {

                        "pending", "processing" -> {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.order_pending),
                                true,
                                true
                            )
                            showDataAfterPaid()
                        }

                        "completed" -> {

                            ToastUtils.showToast(
                                this,
                                getString(R.string.order_completed),
                                false,
                                true
                            )

                            Paper.book().delete("SHOPPING_CARD_ITEM")

                            finish()

                        }

                        "cancelled", "failed", "trash" -> {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.order_not_completed),
                                true,
                                true
                            )

                            showDataAfterPaid()
                        }

                    }

                }

                NetworkStatus.ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )

                }

                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {

                    val message = viewModel.errorBodyRetrieveOrder.value?.message
                    // The !! operator requires the error body's message, as in the registration
                    // observer.
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        message!!
                    )

                }

                NetworkStatus.SERVER_ERROR_500 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )

                }

                NetworkStatus.SERVER_ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )

                }

                NetworkStatus.INTERNET_ERROR -> {

                    SnakBarUtils.noInternetSnackbar(
                        this,
                        binding.root
                    )

                }

                else -> {

                }
            }
        }

    }

    /**
     * Keeps only the gateways whose enabled flag is true; a null flag throws at the !! operator. A
     * null list gives an empty adapter, and the payment controls are still shown.
     */
    private fun setupRecyclerView() {
        val list: ArrayList<PaymentGatewaysModelItem> = arrayListOf()

        viewModel.resultBodyPaymentGateway.value.also {
            if (it != null)
                for (i in it) {
                    if (i.enabled!!)
                        list.add(i)
                }
        }

        adapter = PaymentGatewayAdapter(
            this,
            list,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.cardView.visibility = View.VISIBLE
        // The coupon field is shown only for cart orders; wallet top-ups never show it.
        if (!IS_USER_CHARGING_WALLET)
            binding.textInputCouponCode.visibility = View.VISIBLE
        binding.fabPay.visibility = View.VISIBLE
        binding.cardViewSelectedPayment.visibility = View.VISIBLE

    }

    /**
     * Shows the payment controls again after a return from the pay page, along with the order's
     * tracking code.
     */
    @SuppressLint("SetTextI18n")
    private fun showDataAfterPaid() {
        binding.cardView.visibility = View.VISIBLE
        binding.fabPay.visibility = View.VISIBLE
        // the coupon field only applies to cart orders
        if (!IS_USER_CHARGING_WALLET)
            binding.textInputCouponCode.visibility = View.VISIBLE
        // For existing orders the tracking code comes from the intent; otherwise it comes from the
        // order created here.
        if (IS_ORDER) {
            binding.textViewTrackingCode.text = ORDER_ID.toString()
        } else {
            binding.textViewTrackingCode.text = orderId.toString()
        }
        binding.layoutTrackingCode.visibility = View.VISIBLE
    }

    /**
     * Showing the bar hides every content section and error layout. Hiding it hides only the bar,
     * so the caller must then restore the sections it needs.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.cardView.visibility = View.INVISIBLE
            binding.layoutTrackingCode.visibility = View.INVISIBLE
            binding.cardViewSelectedPayment.visibility = View.INVISIBLE
            binding.fabPay.visibility = View.INVISIBLE
            binding.textInputCouponCode.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Swaps the pay button and its spinner so the button can't be pressed again while a request is
     * running.
     */
    private fun showProgressBarPay(isShowing: Boolean) {
        if (isShowing) {
            binding.fabPay.visibility = View.INVISIBLE
            binding.progressPay.visibility = View.VISIBLE
        } else {
            binding.progressPay.visibility = View.INVISIBLE
            binding.fabPay.visibility = View.VISIBLE
        }
    }

    /**
     * Retry reloads the payment gateway list.
     */
    private fun showNoConnectionError() {

        // Hides the gateway card, the pay button and the selected-payment card so that only the
        // error layout is visible.
        binding.progressbar.visibility = View.GONE
        binding.cardView.visibility = View.INVISIBLE
        binding.fabPay.visibility = View.INVISIBLE
        binding.cardViewSelectedPayment.visibility = View.INVISIBLE

        binding.errorNoConnection.layoutErrorNoConnection.visibility =
            View.VISIBLE

        binding.errorNoConnection.tryAgain.setOnClickListener {

            viewModel.getPaymentGateways()

        }

    }

    /**
     * Tints the tab with the COLOR_ACCENT value from Prefs. Color.parseColor throws if that value
     * is not a valid color string such as "#FF5722".
     */
    private fun goToUrl(url: String) {
        val color = Prefs.getString(this, "COLOR_ACCENT")
        val builder = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(color)).setNavigationBarColor(Color.parseColor(color))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)

        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(url)
        // Started for a result so that closing the tab reaches onActivityResult, which then checks
        // the order.
        startActivityForResult(customTabsIntent.intent, CHROME_CUSTOM_TAB_REQUEST_CODE)
    }

    /**
     * The result code and data are not used; any return with this request code fetches the order
     * again to learn whether payment went through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CHROME_CUSTOM_TAB_REQUEST_CODE) {

            showProgressBar(true)
            // Uses the same id choice as showDataAfterPaid: the intent's order id for existing
            // orders, otherwise the id created on this screen.
            if (IS_ORDER) {
                viewModel.retrieveOrder(ORDER_ID)
            } else {
                viewModel.retrieveOrder(orderId)
            }

        }

    }

    /**
     * Applies the COLOR_ACCENT value from Prefs to both spinners and the coupon field; it depends
     * on that stored color string parsing correctly.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun applyColors() {

        val color = Prefs.getString(this, "COLOR_ACCENT")

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color))

        binding.progressPay.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color))
        val test = binding.textInputCouponCode
        test.boxStrokeColor = Color.parseColor(color)
        test.hintTextColor = ColorStateList.valueOf(Color.parseColor(color))

    }

    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to this
     * screen's views.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * The adapter calls this whenever the user selects a gateway. The latest selection overwrites
     * the earlier one and is read when an order is built.
     */
    override fun onRadioButtonSelected(
        checkedPaymentId: String,
        checkedPaymentTitle: String
    ) {
        this.checkedPaymentId = checkedPaymentId
        this.checkedPaymentTitle = checkedPaymentTitle
    }

}
