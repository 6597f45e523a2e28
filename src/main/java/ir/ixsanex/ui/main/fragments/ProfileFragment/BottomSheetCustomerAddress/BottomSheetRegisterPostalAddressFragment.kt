/*
 * Shows a bottom-sheet form that edits the signed-in customer's name, contact and address details
 * and submits them through RegisterPostalAddressViewModel.createCustomer. newInstance packs a mode
 * flag plus a Billing and a Shipping object into the arguments, and onCreate unpacks them.
 * onCreateView inflates the binding, prefills the fields from those objects or from Prefs, hides
 * the address widgets in billing mode, tints the inputs and starts observing the view model's
 * status. The send button validates the fields, swaps itself for a progress bar and posts the
 * request; the status observer then restores the button and reports success or the error, calling
 * RefreshData before the sheet dismisses itself on success.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetRegisterPostalAddressBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.register_postal_address_inputs.BillingInput
import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.input.register_postal_address_inputs.ShippingInput
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetRegisterPostalAddress.RegisterPostalAddressViewModel
import java.util.regex.Pattern

/*ارگومان ها*/
private const val REFRESH_DATA = "REFRESH_DATA"
/**
 * Bundle keys written by newInstance and read back in onCreate. Both sides must use the same
 * constants, or the values come back missing.
 */
private const val BILLING = "BILLING"
private const val SHIPPING = "SHIPPING"
/**
 * Key for the mode flag. True shows only the name, phone and email inputs and sends a null
 * shipping block. False shows the full address form and sends both a billing and a shipping block.
 */
private const val IS_BILLING_ADDRESS = "IS_BILLING_ADDRESS"

/**
 * Must be built through newInstance so that its arguments hold both parcelables. A fragment
 * created any other way leaves billingItem and shippingItem uninitialised, and setDefaultsData
 * then throws when it reads them.
 */
class BottomSheetRegisterPostalAddressFragment : BottomSheetDialogFragment() {

    /**
     * Created on first use, which is the observeRequest call inside onCreateView.
     * ViewModelProvider(this) scopes it to this fragment, so the instance and its status LiveData
     * outlive configuration changes for as long as the fragment does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RegisterPostalAddressViewModel::class.java)
    }

    /**
     * Assigned at the start of onCreateView. Every helper below reads it, so none of them may run
     * before inflation.
     */
    private lateinit var binding: BottomSheetRegisterPostalAddressBinding
    /**
     * Stored in onAttach, which runs before onCreate and onCreateView, so the Prefs, adapter and
     * toast calls made later always have it.
     */
    private lateinit var mContext: Context
    /**
     * Filled from the arguments in onCreate. It picks which item prefills the form, which widgets
     * are hidden, which validator runs and whether a shipping block is sent.
     */
    private var isBillingAddress = false
    /**
     * Set only by newInstance and not stored in the arguments. When null was passed it stays null,
     * and on success the sheet then just dismisses with no callback.
     */
    private var refreshDataInterface: RefreshData? = null
    /**
     * Prefill source in billing mode. It is assigned only in onCreate from the BILLING argument.
     */
    private lateinit var billingItem : Billing
    /**
     * Prefill source for names, address lines, company, state, city, postcode and country when
     * isBillingAddress is false.
     */
    private lateinit var shippingItem : Shipping
    /**
     * Entries for the country spinner. Index 0 is a prompt rather than a country: the shipping
     * validator treats position 0 as nothing chosen, and both request builders send an empty
     * country for it. A saved country is mapped back to a position by exact string match against
     * these entries.
     */
    private val countryList = arrayOf(
        "انتخاب کشور",
        "آروبا",
        "آرژانتین",
        "آلبانی",
        "آلمان",
        "آنتیل هلند",
        "آنتیگوا و باربودا",
        "آندورا",
        "آنگولا",
        "آنگیل",
        "اتریش",
        "اتیوپی",
        "اردن",
        "ارمنستان",
        "اریتره",
        "ازبکستان",
        "استرالیا",
        "استونی",
        "اسرائیل",
        "اسلواکی",
        "اسلوونی",
        "اسوالبارد و جان ماین",
        "اسپانیا",
        "افریقای جنوبی",
        "افغانستان",
        "الجزایر",
        "السالوادور",
        "امارات متحدهٔ عربی",
        "اندونزی",
        "اوروگوئه",
        "اوکراین",
        "اوگاندا",
        "اکوادر",
        "ایالات متحدهٔ امریکا",
        "ایتالیا",
        "ایران",
        "ایرلند",
        "ایسلند",
        "باربادوس",
        "باهاما",
        "بحرین",
        "برزیل",
        "برمودا",
        "برونئی",
        "بریتانیا",
        "بلغارستان",
        "بلژیک",
        "بلیز",
        "بنگلادش",
        "بنین",
        "بوتان",
        "بوتسوانا",
        "بوروندی",
        "بورکینافاسو",
        "بوسنی و هرزگوین",
        "بولیوی",
        "بیلوروسی",
        "تاجیکستان",
        "تانزانیا",
        "تایلند",
        "تایوان",
        "ترکمنستان",
        "ترکیه",
        "ترینیداد و توباگو",
        "تونس",
        "تونگا",
        "تووالو",
        "توکلائو",
        "توگو",
        "تیمور شرقی",
        "جامائیکا",
        "جبل\u200cالطارق",
        "جرسی",
        "جزایر آلاند",
        "جزایر ترک و کایکوس",
        "جزایر سلیمان",
        "جزایر فارو",
        "جزایر فالکلند",
        "جزایر مارشال",
        "جزایر ماریانای شمالی",
        "جزایر ویرجین ایالات متحده",
        "جزایر ویرجین بریتانیا",
        "جزایر کوچک دورافتادهٔ ایالات متحده",
        "جزایر کوک",
        "جزایر کوکوس",
        "جزایر کِیمن",
        "جزیرهٔ بووت",
        "جزیرهٔ مان",
        "جزیرهٔ نورفولک",
        "جزیرهٔ هرد و جزایر مک\u200cدونالد",
        "جزیرهٔ کریسمس",
        "جمهوری آذربایجان",
        "جمهوری افریقای مرکزی",
        "جمهوری دومینیکن",
        "جمهوری چک",
        "جنوبگان",
        "جورجیای جنوبی و جزایر ساندویچ جنوبی",
        "جیبوتی",
        "دانمارک",
        "دومینیک",
        "رواندا",
        "روسیه",
        "رومانی",
        "ریونیون",
        "زامبیا",
        "زلاند نو",
        "زیمبابوه",
        "سائو تومه و پرینسیپه",
        "ساحل عاج",
        "ساموا",
        "ساموای امریکا",
        "سان مارینو",
        "سری\u200cلانکا",
        "سنت بارتلیمی",
        "سنت لوسیا",
        "سنت مارتین",
        "سنت هلن",
        "سنت وینسنت و گرنادین",
        "سنت پیر و میکلون",
        "سنت کیتس و نویس",
        "سنگال",
        "سنگاپور",
        "سوئد",
        "سوئیس",
        "سوازیلند",
        "سودان",
        "سورینام",
        "سوریه",
        "سومالی",
        "سیرالئون",
        "سیشل",
        "شیلی",
        "صحرای غربی",
        "صربستان",
        "صربستان و مونته\u200cنگرو",
        "عراق",
        "عربستان سعودی",
        "عمان",
        "غنا",
        "فرانسه",
        "فلسطین",
        "فنلاند",
        "فیجی",
        "فیلیپین",
        "قبرس",
        "قرقیزستان",
        "قزاقستان",
        "قطر",
        "لائوس",
        "لبنان",
        "لتونی",
        "لسوتو",
        "لهستان",
        "لوکزامبورگ",
        "لیبریا",
        "لیبی",
        "لیتوانی",
        "لیختن\u200cاشتاین",
        "ماداگاسکار",
        "مارتینیک",
        "مالاوی",
        "مالت",
        "مالدیو",
        "مالزی",
        "مالی",
        "ماکائو، ناحیهٔ ویژهٔ حکومتی چین",
        "مایوت",
        "مجارستان",
        "مراکش",
        "مستعمره\u200cهای بریتانیا در اقیانوس هند",
        "مستعمره\u200cهای جنوبی فرانسه",
        "مصر",
        "مغولستان",
        "مقدونیه",
        "موریتانی",
        "موریس",
        "موزامبیک",
        "مولداوی",
        "موناکو",
        "مونته\u200cنگرو",
        "مونت\u200cسرات",
        "مکزیک",
        "میانمار",
        "میکرونزی",
        "نائورو",
        "ناحیهٔ نامشخص یا نامعتبر",
        "نامیبیا",
        "نروژ",
        "نپال",
        "نیجر",
        "نیجریه",
        "نیوئه",
        "نیکاراگوئه",
        "هاییتی",
        "هلند",
        "هند",
        "هندوراس",
        "هنگ\u200cکنگ، ناحیهٔ ویژهٔ حکومتی چین",
        "واتیکان",
        "والیس و فیوتونا",
        "وانواتو",
        "ونزوئلا",
        "ویتنام",
        "پاراگوئه",
        "پالائو",
        "پاناما",
        "پاپوا گینهٔ نو",
        "پاکستان",
        "پرتغال",
        "پرو",
        "پلی\u200cنزی فرانسه",
        "پورتو ریکو",
        "پیتکایرن",
        "چاد",
        "چین",
        "ژاپن",
        "کاستاریکا",
        "کالدونیای جدید",
        "کامبوج",
        "کامرون",
        "کانادا",
        "کرهٔ جنوبی",
        "کرهٔ شمالی",
        "کرواسی",
        "کلمبیا",
        "کنگو برازویل",
        "کنگو کینشاسا",
        "کنیا",
        "کوبا",
        "کومورو",
        "کویت",
        "کیریباتی",
        "کیپ ورد",
        "گابون",
        "گامبیا",
        "گرانادا",
        "گرجستان",
        "گرنزی",
        "گروئنلند",
        "گواتمالا",
        "گوادلوپ",
        "گوام",
        "گویان",
        "گویان فرانسه",
        "گینه",
        "گینهٔ استوایی",
        "گینهٔ بیسائو",
        "یمن",
        "یونان"
    )

    /**
     * Reads the mode flag and both parcelables. The !! makes a missing BILLING or SHIPPING entry
     * throw NullPointerException here. With no arguments at all, the block is skipped and the
     * lateinit items stay unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isBillingAddress = it.getBoolean(IS_BILLING_ADDRESS)
            billingItem = it.getParcelable(BILLING)!!
            shippingItem = it.getParcelable(SHIPPING)!!
        }

    }

    /**
     * Keeps the context for Prefs, ArrayAdapter and ToastUtils. This callback runs before
     * onCreate, so mContext is ready for every later lifecycle method.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * The order matters. binding is assigned first because every helper writes to it.
     * setDefaultsData installs the spinner adapter and fills the fields before hideUnnecceryData
     * may hide some of them. observeRequest registers here so that status changes caused by the
     * send button reach the UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetRegisterPostalAddressBinding.inflate(inflater,container,false)
        setDefaultsData()
        hideUnnecceryData()
        applyColors()
        observeRequest()
        // One click handler serves both modes. Each branch validates first; only on success does
        // it hide the send button, so a second click can't post another request while one is
        // loading. It then calls createCustomer with the stored USER_ID as the first argument.
        binding.buttonSend.setOnClickListener {
            // Billing mode checks only the names and email. The billing block still carries every
            // field, including the hidden ones, which keep whatever setDefaultsData copied into
            // them.
            if (isBillingAddress){
                if (checkInputsForPostalAddress()){
                    showProgressBar(true)
                    // Password and username come from Prefs rather than the form. The country is
                    // an empty string while the spinner still sits on the prompt at index 0.
                    viewModel.createCustomer(
                        Prefs.getInteger(mContext,"USER_ID"),
                        RegisterPostalAddressInput(
                            email = binding.editeTextEmail.text.toString(),
                            password = Prefs.getString(mContext,"USER_PASSWORD"),
                            first_name = binding.editeTextFName.text.toString(),
                            last_name = binding.editeTextLName.text.toString(),
                            billing = BillingInput(
                            address_1 = binding.editeTextAddress1.text.toString(),
                            address_2 = binding.editeTextAddress2.text.toString(),
                            city = binding.editeTextCity.text.toString(),
                            company = binding.editeTextCompanyName.text.toString(),
                            country = if (binding.spinnerCountry.selectedItemPosition == 0) "" else binding.spinnerCountry.selectedItem.toString(),
                            email = binding.editeTextEmail.text.toString(),
                            first_name = binding.editeTextFName.text.toString(),
                            last_name = binding.editeTextLName.text.toString(),
                            phone = binding.editeTextPhone.text.toString(),
                            postcode = binding.editeTextPostalCode.text.toString(),
                            state = binding.editeTextState.text.toString()),
                            shipping = null,
                            username= Prefs.getString(mContext,"USER_NAME")
                    ))
                }
            }
            else{
                // Shipping mode requires every visible field except company and the second address
                // line to be filled, and a real country to be chosen.
                if (checkInputsForBillingAddress()){
                    showProgressBar(true)
                    // The same form values fill both the billing and the shipping block, so the
                    // two addresses come out identical. ShippingInput takes no email or phone.
                    viewModel.createCustomer(
                        Prefs.getInteger(mContext,"USER_ID"),
                        RegisterPostalAddressInput(email = binding.editeTextEmail.text.toString(),
                            password = Prefs.getString(mContext,"USER_PASSWORD"),
                            first_name = binding.editeTextFName.text.toString(),
                            last_name = binding.editeTextLName.text.toString(),
                            billing = BillingInput(
                                address_1 = binding.editeTextAddress1.text.toString(),
                                address_2 = binding.editeTextAddress2.text.toString(),
                                city = binding.editeTextCity.text.toString(),
                                company = binding.editeTextCompanyName.text.toString(),
                                country = if (binding.spinnerCountry.selectedItemPosition == 0) "" else binding.spinnerCountry.selectedItem.toString(),
                                email = binding.editeTextEmail.text.toString(),
                                first_name = binding.editeTextFName.text.toString(),
                                last_name = binding.editeTextLName.text.toString(),
                                phone = binding.editeTextPhone.text.toString(),
                                postcode = binding.editeTextPostalCode.text.toString(),
                                state = binding.editeTextState.text.toString()),
                            shipping = ShippingInput(
                                address_1 = binding.editeTextAddress1.text.toString(),
                                address_2 = binding.editeTextAddress2.text.toString(),
                                city = binding.editeTextCity.text.toString(),
                                company = binding.editeTextCompanyName.text.toString(),
                                country = if (binding.spinnerCountry.selectedItemPosition == 0) "" else binding.spinnerCountry.selectedItem.toString(),
                                first_name = binding.editeTextFName.text.toString(),
                                last_name = binding.editeTextLName.text.toString(),
                                postcode = binding.editeTextPostalCode.text.toString(),
                                state = binding.editeTextState.text.toString()),
                            username= Prefs.getString(mContext,"USER_NAME")
                    ))
                }
            }
        }
        return binding.root
    }

    /**
     * Only billing mode hides anything: the address, company, city, state, postcode and country
     * widgets become GONE. In shipping mode every widget keeps the visibility the layout gives it.
     */
    private fun hideUnnecceryData() {
        if (isBillingAddress){
            binding.textInputAddress1.visibility    = View.GONE
            binding.textInputAddress2.visibility    = View.GONE
            binding.textInputCity.visibility        = View.GONE
            binding.textInputCompanyName.visibility = View.GONE
            binding.textInputPostalCode.visibility  = View.GONE
            binding.textInputState.visibility       = View.GONE
            binding.spinnerCountry.visibility       = View.GONE
            binding.textViewCountry.visibility      = View.GONE
        }
    }

    /**
     * Validator for shipping mode. It needs non-empty first name, last name, address 1, city,
     * email, phone, postcode and state, while company and address 2 may be empty. Any empty field
     * gives the generic toast. If all are filled but the spinner is on index 0, the country toast
     * is shown instead. Only emptiness is tested, so a single space counts as filled and the email
     * format is not checked.
     */
    private fun checkInputsForBillingAddress(): Boolean {
        if (binding.editeTextFName.text.toString().isNotEmpty() && binding.editeTextLName.text.toString().isNotEmpty()
            && binding.editeTextAddress1.text.toString().isNotEmpty() && binding.editeTextCity.text.toString().isNotEmpty()
            && binding.editeTextEmail.text.toString().isNotEmpty() && binding.editeTextPhone.text.toString().isNotEmpty()
            && binding.editeTextPostalCode.text.toString().isNotEmpty() && binding.editeTextState.text.toString().isNotEmpty()){

            if (binding.spinnerCountry.selectedItemPosition == 0){
                ToastUtils.showToast(mContext,"لطفا کشور محل سکونت خود را انتخاب کنید",true,true)
                return false
            }
            return true
        }
        else{
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs),true,true)
            return false
        }
    }

    /**
     * Validator for billing mode. The first name, last name and email must be non-empty, then the
     * email must match the pattern below. Both failures show the same please_enter_all_inputs
     * toast. Phone is not required.
     */
    private fun checkInputsForPostalAddress(): Boolean {
        if (binding.editeTextFName.text.toString().isEmpty() || binding.editeTextLName.text.toString().isEmpty() ||
            binding.editeTextEmail.text.toString().isEmpty()){

            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs),true,true)
            return false
        }

        val emailRegex = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
        if (!emailRegex.matcher(binding.editeTextEmail.text.toString()).matches()){
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs),true,true)
            return false
        }
        return true
    }

    /**
     * Installs the country adapter, then prefills the form from billingItem in billing mode and
     * from shippingItem otherwise. Company, state, city, both address lines and postcode are
     * copied straight from the item with no fallback. Names, phone and email fall back to Prefs
     * values when the saved ones are empty.
     */
    private fun setDefaultsData() {
        //set adapter for country spinner
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            mContext,
            android.R.layout.simple_spinner_item, countryList
        )

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Apply the adapter to the spinner
        binding.spinnerCountry.adapter = adapter

        if (isBillingAddress){
            // The item's names win when either one is non-empty. For example, a first name "A"
            // with an empty last name sets the last-name field to empty, and Prefs is never
            // consulted.
            if (billingItem.firstName != "" || billingItem.lastName != ""){
                binding.editeTextFName.setText(billingItem.firstName)
                binding.editeTextLName.setText(billingItem.lastName)
            }
            else{
                // Both Prefs names must be non-empty. If only one is saved, neither field is
                // filled and both keep their inflated text.
                if (Prefs.getString(mContext, "F_NAME") != ""){
                    if (Prefs.getString(mContext, "L_NAME") != ""){
                        binding.editeTextFName.setText(Prefs.getString(mContext, "F_NAME"))
                        binding.editeTextLName.setText(Prefs.getString(mContext, "L_NAME"))
                    }
                }
            }
            // In billing mode these fill widgets that hideUnnecceryData hides next, and their text
            // is still sent on submit.
            binding.editeTextCompanyName.setText(billingItem.company)
            binding.editeTextState.setText(billingItem.state)
            binding.editeTextCity.setText(billingItem.city)
            binding.editeTextAddress1.setText(billingItem.address1)
            binding.editeTextAddress2.setText(billingItem.address2)
            binding.editeTextPostalCode.setText(billingItem.postcode)
            // An empty saved phone falls back to the Prefs PHONE value. If that is empty too, the
            // field is left untouched.
            if (billingItem.phone == ""){
                if (Prefs.getString(mContext, "PHONE") != ""){
                    binding.editeTextPhone.setText(Prefs.getString(mContext, "PHONE"))
                }
            }
            else{
                binding.editeTextPhone.setText(billingItem.phone)
            }
            // Same fallback as the phone, using the Prefs EMAIL value.
            if (billingItem.email == ""){
                if (Prefs.getString(mContext, "EMAIL") != ""){
                    binding.editeTextEmail.setText(Prefs.getString(mContext, "EMAIL"))
                }
            }
            else{
                binding.editeTextEmail.setText(billingItem.email)
            }
            // An empty country leaves the spinner on the prompt at index 0. Otherwise getPosition
            // searches countryList for an equal string. The cast holds because the adapter was set
            // a few lines above as an ArrayAdapter over those strings.
            if (billingItem.country != ""){
                val spinnerPosition: Int =
                    (binding.spinnerCountry.adapter as ArrayAdapter<String?>).getPosition(
                    billingItem.country
                )
                binding.spinnerCountry.setSelection(spinnerPosition)
            }
        }
        else{
            // Same name rules as the billing branch, reading shippingItem instead.
            if (shippingItem.firstName != "" || shippingItem.lastName != ""){
                binding.editeTextFName.setText(shippingItem.firstName)
                binding.editeTextLName.setText(shippingItem.lastName)
            }
            else{
                if (Prefs.getString(mContext, "F_NAME") != ""){
                    if (Prefs.getString(mContext, "L_NAME") != ""){
                        binding.editeTextFName.setText(Prefs.getString(mContext, "F_NAME"))
                        binding.editeTextLName.setText(Prefs.getString(mContext, "L_NAME"))
                    }
                }
            }
            binding.editeTextCompanyName.setText(shippingItem.company)
            binding.editeTextState.setText(shippingItem.state)
            binding.editeTextCity.setText(shippingItem.city)
            binding.editeTextAddress1.setText(shippingItem.address1)
            binding.editeTextAddress2.setText(shippingItem.address2)
            binding.editeTextPostalCode.setText(shippingItem.postcode)
            if (billingItem.phone == ""){
                if (Prefs.getString(mContext, "PHONE") != ""){
                    binding.editeTextPhone.setText(Prefs.getString(mContext, "PHONE"))
                }
            }
            else{
                binding.editeTextPhone.setText(billingItem.phone)
            }
            if (billingItem.email == ""){
                if (Prefs.getString(mContext, "EMAIL") != ""){
                    binding.editeTextEmail.setText(Prefs.getString(mContext, "EMAIL"))
                }
            }
            else{
                binding.editeTextEmail.setText(billingItem.email)
            }
            // Country lookup as in the billing branch, against shippingItem.country.
            if (shippingItem.country != ""){
                val spinnerPosition: Int =
                    (binding.spinnerCountry.adapter as ArrayAdapter<String?>).getPosition(
                        shippingItem.country
                    )
                binding.spinnerCountry.setSelection(spinnerPosition)
            }
        }
    }

    /**
     * Observes with the fragment as lifecycle owner, so values are delivered only while it is at
     * least started. Any status other than LOADING first restores the send button and hides the
     * progress bar, so every finished request, successful or not, re-enables sending.
     */
    private fun observeRequest() {
        viewModel.status.observe(this, Observer {
            if (it != NetworkStatus.LOADING){
                showProgressBar(false)
            }
            // Statuses without a branch, LOADING among them, do nothing beyond the progress
            // handling above.
            when(it){
                // On success it shows a toast, calls the optional refresh callback and then
                // dismisses, with the callback running before dismiss().
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(mContext, getString(R.string.operation_seccessfuly_done),false, true)
                    refreshDataInterface?.refreshData()
                    this.dismiss()
                }

                // A 400 or 401 shows the message from the view model's errorBody inline in
                // textViewError instead of a toast. If errorBody holds no value, the text becomes
                // empty.
                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 ->{
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }

                NetworkStatus.SERVER_ERROR_404->{
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found),true, true)
                }

                NetworkStatus.ERROR ->{
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian),true, true)
                }

                NetworkStatus.SERVER_ERROR_500->{
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500),true, true)
                }

                // Generic server failures reuse the same message as ERROR.
                NetworkStatus.SERVER_ERROR->{
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian),true, true)
                }

                // No connectivity gets a snackbar anchored on the sheet's root view rather than a
                // toast.
                NetworkStatus.INTERNET_ERROR->{
                    SnakBarUtils.noInternetSnackbar(mContext,binding.root)
                }

                else -> {

                }
            }
        })
    }

    /**
     * Reads COLOR_ACCENT once and tints the send button, the box stroke and hint of every text
     * input, and the progress spinner. Color.parseColor throws IllegalArgumentException for a
     * string it can't parse, so the preference must already hold a value such as #FF5722 when the
     * sheet opens.
     */
    private fun applyColors() {
        val ACCENT: String = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.buttonSend.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ACCENT))

        // Hidden inputs are tinted as well, so the same calls serve both modes.
        binding.textInputAddress1.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputAddress1.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputAddress2.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputAddress2.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputCity.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputCity.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputCompanyName.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputCompanyName.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputEmail.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputFname.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputFname.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputLName.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputLName.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputPhone.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputPhone.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputPostalCode.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputPostalCode.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.textInputState.setBoxStrokeColor(Color.parseColor(ACCENT))
        binding.textInputState.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ACCENT)))

        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(ACCENT))
    }


    /**
     * Switches between the send button and the spinner so that exactly one of them is visible.
     * Showing also clears textViewError, so a message from an earlier 400 or 401 does not stay
     * next to a new attempt. Hiding leaves the error text alone so the observer's message stays
     * visible.
     */
    private fun showProgressBar(isShowing:Boolean){
        if (isShowing){
            binding.textViewError.text = ""
            binding.buttonSend.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        }
        else{
            binding.buttonSend.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * Builds the sheet with its state. The flag and both items go into the arguments, so they are
     * restored when the fragment is recreated. The callback is only a plain field and is not saved
     * with them.
     */
    companion object {
        fun newInstance(isBillingAddress:Boolean, billing: Billing, shipping: Shipping, refreshDataInterface: RefreshData?) =
            BottomSheetRegisterPostalAddressFragment().apply {
                if (refreshDataInterface != null) {
                    this.refreshDataInterface = refreshDataInterface
                }
                arguments = Bundle().apply {
                    putBoolean(IS_BILLING_ADDRESS, isBillingAddress)
                    putParcelable(BILLING, billing)
                    putParcelable(SHIPPING, shipping)
                }
            }
    }
}
