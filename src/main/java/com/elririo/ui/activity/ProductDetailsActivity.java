/*
 * Shows one shop product: its images, price, selectable options, description, properties, shipping
 * text and related products, and lets the user add the chosen variant to the cart. onCreate reads
 * the product from the intent, builds the title bar, optional pull-down product strip and product
 * views, then starts a product request whose result is handled on the UI thread. Option holders
 * report selections to onOptionSelected, which narrows the product's variants to those matching
 * every chosen value and updates the other holders, the images and the price. Scroll callbacks
 * from the swipeable scroll view drive the title bar and pull-down strip animations.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.ImageSource;
import com.elririo.model.Media;
import com.elririo.model.MediaType;
import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.model.shop.ShopProductProperty;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.ProductIdRequestBase;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.HorizontalSwipeableScrollView;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.MultiImageSwipeView;
import com.elririo.ui.view.OptionBaseView;
import com.elririo.ui.view.ViewChangeListener;
import com.elririo.utils.CartBadgeUtils;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener, service listener and scroll-change listener, so every button,
 * request result and scroll event of the page comes back to this one instance.
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener, ServiceListener,
        ViewChangeListener
{
    /**
     * Store id sent with the product request; readIntent defaults it so onCreate's empty check
     * passes when the intent has none.
     */
    String pageId;

    /**
     * Product being shown; onCreate finishes the activity when this is null after reading the
     * intent.
     */
    ShopProduct product;

    /**
     * Variant to preselect, taken from the intent or from the product's default variant;
     * bindProduct uses it to seed each option holder's selection.
     */
    ShopProductVariant selectedVariant;

    private ShopProductVariant currentVariant; // holds current variant,
                                               // no matter it is selectedVariant

    List<ShopProduct> productList;

    /**
     * Only in-flight product request; loadProduct cancels it before replacing it.
     */
    ProductIdRequestBase pendingRequest;

    TitleBar titleBar;

    MultiImageSwipeView productImageView;

    View cartTitleBarView;

    /**
     * Cleared when the photo gallery result arrives.
     */
    boolean resultPending = false;

    /**
     * Read by bindProduct: the add-to-cart button stays disabled while this is false, whatever the
     * stock state.
     */
    boolean optionsReady = false;

    LinearLayout optionsSection;

    private Button addToCartButton;

    HorizontalSwipeableScrollView scrollView;

    private View detailsContainer;

    private View titleBarView;

    private Gallery pullDownList;

    private Animation topInAnimation;

    private Animation topOutAnimation;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    private View pullDownMask;

    /**
     * One holder per option type, in the order of product.getOptionTypes(); bindProduct clears and
     * rebuilds it.
     */
    private List<ProductOptionHolder> optionViews = new ArrayList<ProductOptionHolder>();

    /**
     * True only while the vertical scroll offset is 0; onHide shows the pull-down strip only then.
     */
    private boolean scrolledToTop = true;

    /**
     * Mirrors the title bar's shown state so show and hide animations run only on a real change.
     */
    private boolean titleBarVisible = true;

    private boolean pullDownVisible = false;

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate with the
     * dimension resource value in pixels.
     */
    static int pullDownImageSize;

    /**
     * Filled in onCreate with the display size; setTitleBarVisible compares the content height
     * against heightPixels.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Returns the distinct values the given variants hold for one option type, looked up by the
     * hash code of the type name. The HashSet drops duplicates and does not keep variant order, so
     * the returned list order can differ from the variant order. A variant lacking the option
     * contributes a null, which can appear at most once.
     */
    private List<ShopProductOptionValue> collectOptionValues(ShopProductOptionType optionType, List<ShopProductVariant> variants)
    {
        Set<ShopProductOptionValue> valueSet = new HashSet<ShopProductOptionValue>();
        for (ShopProductVariant variant : variants)
        {
            // The option value map is keyed by the int hash of the type name, the same key
            // bindProduct uses.
            ShopProductOptionValue value = variant.getOptionValueMap()
                    .get(optionType.getTypeName().hashCode());
            valueSet.add(value);
        }
        List<ShopProductOptionValue> values = new ArrayList<ShopProductOptionValue>();
        values.addAll(valueSet);
        return values;
    }

    /**
     * Keeps the variants whose option values include every value in optionValues. A null source
     * gives null, an empty optionValues keeps every variant, and no match gives an empty list.
     * Example: variants (S, red) and (M, blue) filtered by [S] give [(S, red)]; filtered by [S,
     * blue] give [].
     */
    private List<ShopProductVariant> filterVariants(List<ShopProductVariant> srcVariants,
            List<ShopProductOptionValue> optionValues)
    {
        
        if(srcVariants==null)
        {
            return null;
        }
        
        List<ShopProductVariant> filteredVariants = new ArrayList<ShopProductVariant>();
        for (ShopProductVariant variant : srcVariants)
        {
            if (variant.getOptionValues().containsAll(optionValues))
            {
                filteredVariants.add(variant);
            }
        }

        return filteredVariants;
    }

    /**
     * Extract parameters from intent.
     */
    @SuppressWarnings("unchecked")
    private void readIntent(Intent intent)
    {
        // Requires the intent to carry extras; onCreate checks this before calling, onNewIntent
        // calls it directly.
        product = (ShopProduct) intent.getExtras().get("item");
        pageId = intent.getExtras().getString("pageID");
        selectedVariant = (ShopProductVariant) intent.getExtras()
                .getSerializable("selected_variant");
        
        productList = (ArrayList<ShopProduct>) intent.getSerializableExtra("productList");
        
        // An explicit selected_variant extra wins; otherwise the product's default variant becomes
        // the preselection.
        if ((product != null) && (selectedVariant == null))
        {
            selectedVariant = product.getDefaultVariant();
        }

        if (pageId == null)
        {
            pageId = "123";
        }
    }

    /**
     * Appends one "NAME: value" line to parentView, skipping a null property or one with an empty
     * name or value. Example: name "Material" and value "Cotton" become "MATERIAL: Cotton", with
     * the label in the secondary text colour, the value in the primary colour, and the whole line
     * at 15dp.
     */
    private void addPropertyView(LinearLayout parentView, ShopProductProperty property)
    {
        if ((property == null) || StringUtils.isEmpty(property.getName())
                || StringUtils.isEmpty(property.getValue()))
        {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Upper-cases with the app's configured locale rather than the device default, so the
        // label follows the app language setting.
        String title = property.getName().toUpperCase(SettingsManager.getInstance().getLocale()) + ": ";
        SpannableString spannableTitle = new SpannableString(title);
        spannableTitle.setSpan(new ForegroundColorSpan(getResources().getColor(
                ColorResources.text_secondary)), 0, title.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableTitle);

        SpannableString spannableContent = new SpannableString(property.getValue());
        spannableContent.setSpan(new ForegroundColorSpan(getResources().getColor(
                ColorResources.text_primary)), 0, property.getValue().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableContent);

        // The true flag makes 15 a dip size, so the text scales with screen density; the span
        // covers both parts appended above.
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = new TextView(this);
        // Bottom padding of 8dp converted to pixels spaces consecutive property lines.
        textView.setPadding(0, 0, 0, DisplayUtils.dpToPx(8, this));
        textView.setText(builder);
        parentView.addView(textView);
    }

    /**
     * Stores the variant used for the cart and shows its price. A null variant leaves the price
     * text unchanged; a variant priced 0 shows the product price instead, e.g. variant 0 and
     * product 19.99 display 19.99.
     */
    private void setCurrentVariant(ShopProductVariant variant)
    {
        currentVariant = variant;

        if (currentVariant != null)
        {
            double price;
            if (currentVariant != null)
            {
                price = currentVariant.getPrice();
            }
            else
            {
                price = product.getPrice();
            }

            if (price == 0)
            {
                price = product.getPrice();
            }

            TextView priceTextView = (TextView) findViewById(ViewIds.product_price);
            priceTextView.setText(PriceFormatter.format(price));
        }
    }
    
    /**
     * Called by an option holder after its selection changes. filteredVariants are the variants
     * holding the newly chosen value; currentVariants are those that also hold every chosen value
     * of all holders. Example with variants (S, red) and (M, blue), colour blue already chosen,
     * then size S picked: filteredVariants is [(S, red)], so the colour holder is offered [red],
     * and currentVariants is empty, so the other holders receive false.
     */
    void onOptionSelected(ProductOptionHolder optionHolder)
    {
        List<ShopProductVariant> filteredVariants = filterVariants(product.getVariants(),
                Arrays.asList(optionHolder.getSelectedValue()));
        List<ShopProductVariant> currentVariants  = filterVariants(filteredVariants, getSelectedOptionValues());
        
        // Other holders are limited to values that exist together with the new choice; the changed
        // holder itself keeps every value found across all variants, so the user can still switch
        // it.
        for (ProductOptionHolder otherOptionHolder : optionViews)
        {
            if (!otherOptionHolder.equals(optionHolder))
            {
                List<ShopProductOptionValue> values = collectOptionValues(
                        otherOptionHolder.getOptionType(), filteredVariants);
                
                otherOptionHolder.updateSelection(values, 
                        (currentVariants != null) && (currentVariants.size()>0));
            }
            else
            {
                List<ShopProductOptionValue> values = collectOptionValues(
                        otherOptionHolder.getOptionType(), product.getVariants());
                otherOptionHolder.updateSelection(values, true);
            }
        }
        
        // Images and price change only when at least one variant matches every selection; the
        // price changes only once exactly one variant is left.
        if ((currentVariants != null) && (!currentVariants.isEmpty()))
        {
            updateImages(currentVariants);
            if (currentVariants.size() == 1)
            {
                setCurrentVariant(currentVariants.get(0));
            }
        }
    }
    
    /**
     * Shows the union of the given variants' images, or the product's own images when the variants
     * have none. Because a HashSet is used, duplicates shared by variants appear once and display
     * order is not fixed.
     */
    private void updateImages(List<ShopProductVariant> currentVariants)
    {
        // Collects the images of the given variants; falls back to the product images
        Set<ImageSource> imageSet = new HashSet<ImageSource>();
        if ((currentVariants != null) && (!currentVariants.isEmpty()))
        {
            for (ShopProductVariant validSku : currentVariants)
            {
                if (validSku.getImages() != null)
                {
                    imageSet.addAll(validSku.getImages());
                }
            }
        }
        // Removes an entry equal to the factory's image source built from an empty URL, so such
        // entries alone do not stop the fallback to product images.
        imageSet.remove(ModelFactory.getInstance().createImageSource(""));

        if (imageSet.isEmpty())
        {
            productImageView.setImages(product.getImages());
        }
        else
        {
            List<ImageSource> relevantImages = new ArrayList<ImageSource>();
            relevantImages.addAll(imageSet);
            productImageView.setImages(relevantImages);
        }
    }
    
    /**
     * Fills the horizontal strip with one tappable card per related product, shows at most nine of
     * them, and reveals the related-products container. The strip is cleared first, so a null or
     * empty list leaves it empty without touching container visibility.
     */
    private void populateRelatedProducts(List<ShopProduct> relatedProducts,
            HorizontalScrollView rootView)
    {
        rootView.removeAllViews();

        if ((relatedProducts == null) || (relatedProducts.size() == 0))
        {
            return;
        }

        LinearLayout galleryView = new LinearLayout(this);
        galleryView.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params are used because the row is added to the HorizontalScrollView, which
        // lays out its single child as a frame.
        galleryView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

        int count = 0;
        for (ShopProduct product : relatedProducts)
        {
            View productView = LayoutInflater.from(this).inflate(
                    LayoutIds.related_product_item_view, galleryView, false);

            TextView tvBrand = (TextView) productView.findViewById(ViewIds.product_brand);
            if (StringUtils.isNotEmpty(product.getBrandName()))
            {
                tvBrand.setText(product.getBrandName());
            }
            else
            {
                tvBrand.setVisibility(View.GONE);
            }

            TextView tvName = (TextView) productView.findViewById(ViewIds.product_name);
            tvName.setText(product.getName());

            TextView tvPrice = (TextView) productView.findViewById(ViewIds.product_price);
            tvPrice.setText(PriceFormatter.format(product.getPrice()));

            List<ImageSource> images;
            ShopProductVariant skuRule = product.getDefaultVariant();
            // The card picture prefers the default variant's images and falls back to the product
            // images when there is no default variant or it has no images.
            if ((skuRule != null) && (skuRule.getImages().size() > 0))
            {
                images = skuRule.getImages();
            }
            else
            {
                images = product.getImages();
            }

            String url = "";
            if (images.size() > 0)
            {
                url = images.get(0).getUrl();
            }
            LoaderImageView optionsImage = (LoaderImageView) productView
                    .findViewById(ViewIds.product_image);
            optionsImage.setImage(url, 0);
            optionsImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

            galleryView.addView(productView);

            // Each card carries its own product, so a tap opens that product rather than the one
            // on this page.
            productView.setOnClickListener(new RelatedItemClickListener(this, product));

            // Pre-increment counts the card just added, so the loop stops after the ninth card.
            if (++count >= 9)
            {
                break;
            }
        }

        rootView.addView(galleryView);

        View productContainer = findViewById(ViewIds.related_products_container);
        productContainer.setVisibility(ViewGroup.VISIBLE);
    }
    
    /**
     * Cancels any earlier request so only the newest one can deliver a result, then starts a
     * request for this product and store with this activity as listener. The refresh flag only
     * sets whether the request may retry. Requires initTitleBar to have run, since the loading
     * indicator is shown first.
     */
    final void loadProduct(boolean refresh)
    {
        titleBar.showLoading();
        if (pendingRequest != null)
        {
            pendingRequest.cancel();
        }
        pendingRequest = ServiceFactory.getInstance().createProductIdRequest();
        pendingRequest.setProductId(product.getId());
        pendingRequest.setRetryable(refresh);
        pendingRequest.setStoreId(pageId);
        pendingRequest.setListener(this);
        pendingRequest.start();
    }
    
    /**
     * Sets up the pull-down strip of sibling products only when the intent supplied a product
     * list; otherwise pullDownList is null and setPullDownVisible does nothing. The strip and its
     * mask start hidden, and the mask closes the strip when tapped.
     */
    private void setupPullDownList()
    {
        if (productList != null)
        {
            pullDownList = (Gallery) findViewById(ViewIds.pull_down_list);
            pullDownList.setVisibility(View.GONE);

            pullDownMask = findViewById(ViewIds.pull_down_mask);
            pullDownMask.setVisibility(View.GONE);
            pullDownMask.setOnClickListener(this);

            ProductImageGalleryAdapter adapter = new ProductImageGalleryAdapter(this);
            pullDownList.setAdapter(adapter);
            pullDownList.setOnItemClickListener(new TopNavigatorItemClickListener(this, adapter));

            // Selects the entry whose id matches this product, staying at 0 when none does.
            int selection = 0;
            for (int i = 0; i < productList.size(); i++)
            {
                if (product.getId() == productList.get(i).getId())
                {
                    selection = i;
                    break;
                }
            }
            pullDownList.setSelection(selection);
        }
        else
        {
            pullDownList = null;
        }
    }

    /**
     * Wires the image view into the swipeable scroll view, shows the product's base price, strikes
     * through the original-price text, then binds the rest of the product. Needs scrollView and
     * titleBar to be set already, which onCreate does first.
     */
    final void setupProductView()
    {
        if (product != null)
        {
            productImageView = (MultiImageSwipeView) findViewById(ViewIds.product_img);

            scrollView.addHorizontalView(productImageView);

            productImageView.getBottomCurtain().setVisibility(View.GONE);
            productImageView.setGestureListener(new ProductDetailsGestureListener(this));

            TextView priceTextView;
            priceTextView = (TextView) findViewById(ViewIds.product_price);
            priceTextView.setText(PriceFormatter.format(product.getPrice()));

            priceTextView = (TextView) findViewById(ViewIds.origin_price);
            // OR-ing the flag keeps the text view's other paint flags while adding the
            // strike-through.
            priceTextView.setPaintFlags(priceTextView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            bindProduct();
        }
    }
    
    /**
     * Rebuilds every product-dependent view from the current product and selectedVariant; it runs
     * both at setup and after a loaded product replaces the old one, so each section is cleared or
     * has its visibility set explicitly rather than assumed.
     */
    final void bindProduct()
    {
        TextView tvBrand, tvName;
        if (StringUtils.isNotEmpty(product.getBrandName()))
        {
            tvBrand = (TextView) findViewById(ViewIds.product_brand);
            tvBrand.setText(product.getBrandName());
        }
        else
        {
            View brandView = findViewById(ViewIds.product_brand);
            brandView.setVisibility(View.GONE);
        }

        tvName = (TextView) findViewById(ViewIds.product_name);
        tvName.setText(product.getName());

        titleBar.setTitle(product.getName());

        optionsSection = (LinearLayout) findViewById(ViewIds.options_section);
        optionsSection.removeAllViews();
        // Clearing both the layout and the holder list keeps optionViews matching the views on
        // screen after a rebind.
        optionViews.clear();

        List<ShopProductOptionType> optionTypes = product.getOptionTypes();
        if ((optionTypes != null) && (optionTypes.size() > 0))
        {
            for (int i = 0; i < optionTypes.size(); ++i)
            {
                ShopProductOptionType optionType = optionTypes.get(i);

                ShopProductOptionValue selectedValue = null;
                if (selectedVariant != null)
                {
                    // The selected value is looked up with the same type-name hash key as
                    // collectOptionValues; a missing entry leaves that holder with no selection.
                    selectedValue = selectedVariant.getOptionValueMap().get(
                            Integer.valueOf(optionType.getTypeName().hashCode()).intValue());
                }

                List<ShopProductOptionValue> values = collectOptionValues(optionType,
                        product.getVariants());
                optionViews.add(new ProductOptionHolder(this, optionType, values, selectedValue));
            }
        }
        else
        {
            // Without option types the user has nothing to pick, so the first variant becomes the
            // selection, or null when the product has no variants.
            if ((product.getVariants() != null) && (!product.getVariants().isEmpty()))
            {
                selectedVariant = product.getVariants().get(0);
            }
            else
            {
                selectedVariant = null;
            }
        }

        setCurrentVariant(selectedVariant);
        
        List<ShopProductVariant> variantList = null;
        if (selectedVariant != null)
        {
            variantList = Arrays.asList(selectedVariant);
        }
        updateImages(variantList);
        
        View tvDescriptionTitle = findViewById(ViewIds.description_title);
        tvDescriptionTitle.setOnClickListener(this);

        if (StringUtils.isNotEmpty(product.getDescription()))
        {
            TextView tvDescription = (TextView) findViewById(ViewIds.description_content);
            tvDescription.setText(Html.fromHtml(product.getDescription()));
            // Description and shipping content start collapsed; tapping their title in onClick
            // toggles them.
            tvDescription.setVisibility(View.GONE);

            findViewById(ViewIds.description).setVisibility(View.VISIBLE);
            findViewById(ViewIds.description_divider).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(ViewIds.description).setVisibility(View.GONE);
            findViewById(ViewIds.description_divider).setVisibility(View.GONE);
        }

        View tvProductDetailsTitle = findViewById(ViewIds.product_details_title);
        tvProductDetailsTitle.setOnClickListener(this);

        List<ShopProductProperty> propertyList = product.getProperties();
        if ((propertyList != null) && (propertyList.size() > 0))
        {
            LinearLayout propertyContainer = (LinearLayout) findViewById(ViewIds.product_details_content);
            propertyContainer.removeAllViews();

            for (ShopProductProperty property : propertyList)
            {
                addPropertyView(propertyContainer, property);
            }

            findViewById(ViewIds.product_details).setVisibility(View.VISIBLE);
            findViewById(ViewIds.product_details_divider).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(ViewIds.product_details).setVisibility(View.GONE);
            findViewById(ViewIds.product_details_divider).setVisibility(View.GONE);
        }

        View tvShippingReturnTitle = findViewById(ViewIds.shipping_and_return_title);
        tvShippingReturnTitle.setOnClickListener(this);

        findViewById(ViewIds.shipping_and_return).setVisibility(View.VISIBLE);
        findViewById(ViewIds.shipping_and_return_divider).setVisibility(View.VISIBLE);

        TextView tvShippingReturnContent = (TextView) findViewById(ViewIds.shipping_and_return_content);
        tvShippingReturnContent.setText(StringUtils.getString(StringIds.default_shipping_and_return_policy));
        tvShippingReturnContent.setVisibility(View.GONE);

        HorizontalScrollView relatedProductLayout = (HorizontalScrollView) findViewById(ViewIds.related_products);
        relatedProductLayout.removeAllViews();

        if ((product.getRelatedProducts() != null) && (product.getRelatedProducts().size() > 0))
        {
            View productContainer = findViewById(ViewIds.related_products_container);
            productContainer.setVisibility(ViewGroup.VISIBLE);

            populateRelatedProducts(product.getRelatedProducts(), relatedProductLayout);
        }
        else
        {
            View productContainer = findViewById(ViewIds.related_products_container);
            productContainer.setVisibility(ViewGroup.GONE);
        }

        addToCartButton = (Button) findViewById(ViewIds.add_to_cart);
        // With quantity tracking on, the button needs a positive maximum quantity; with it off,
        // the product's availability flag decides. Both cases also need optionsReady.
        if (AppStateManager.getInstance().isQuantityTrackingEnabled())
        {
            if ((product.getMaxQuantity() > 0) && optionsReady)
            {
                addToCartButton.setEnabled(true);
            }
            else
            {
                addToCartButton.setEnabled(false);
            }
        }
        else
        {
            if (product.isAvailable() && optionsReady)
            {
                addToCartButton.setEnabled(true);
            }
            else
            {
                addToCartButton.setEnabled(false);
            }
        }
    }
    
    /**
     * Collects the chosen value of each holder, skipping holders with no selection, so the list
     * can be shorter than optionViews.
     */
    private List<ShopProductOptionValue> getSelectedOptionValues()
    {
        List<ShopProductOptionValue> selectedValues = new ArrayList<ShopProductOptionValue>();
        for (ProductOptionHolder optionHolder : optionViews)
        {
            if(optionHolder.getSelectedValue()!=null)
            {
                selectedValues.add(optionHolder.getSelectedValue());
            }
        }
        
        return selectedValues;
    }
    
    /**
     * Adds one unit of the current variant to the cart after every option has a selection. When
     * canAddItem returns true a quantity-limit toast is shown; otherwise the item is passed to
     * addItems with a callback holding the item.
     */
    private void addToCart()
    {
        if (!scrollToMissingOption())
        {
            return;
        }

        ShoppingCartItem cartItem = ModelFactory.getInstance().createShoppingCartItem(product,
                currentVariant, 1);

        if (ShoppingCartManager.getInstance().canAddItem(cartItem))
        {
            Toast.makeText(this,
                    StringUtils.getString(StringIds.quantity_exceeds_limit),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();
            cartItems.add(cartItem);

            ShoppingCartManager.getInstance().addItems(cartItems, new CartActionCallback(this, cartItem));
        }
    }

    /**
     * Returns true when every option holder has a selection, which includes having no holders. On
     * the first holder without one it scrolls that option into view below the title bar, shakes
     * its hint and turns it red, and returns false. Example: section top 600, option top 120 and a
     * visible 56px title bar scroll to 664.
     */
    private boolean scrollToMissingOption()
    {
        for (ProductOptionHolder optionHolder : optionViews)
        {
            ShopProductOptionValue selectedValue = optionHolder.getSelectedValue();
            if (selectedValue == null)
            {
                ScrollView scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
                OptionBaseView optionView = optionHolder.getView();
                int offset = 0;
                if ((titleBarView != null) && (titleBarView.getVisibility() == View.VISIBLE))
                {
                    offset = titleBarView.getHeight();
                }
                scrollView.smoothScrollTo(0, optionsSection.getTop() - offset + optionView.getTop());

                TextView hintView = optionHolder.getView().getOptionHintView();
                hintView.startAnimation(AnimationUtils.loadAnimation(this, AnimationIds.shake));
                hintView.setTextColor(Color.RED);

                return false;
            }
        }
        return true;
    }
    
    /**
     * Creates the title bar around the layout's bar view, titled with the product name or a
     * generic details string, and adds back, cart and refresh controls whose listeners call back
     * into this activity.
     */
    protected void initTitleBar()
    {
        titleBarView = findViewById(ViewIds.unify_title_bar);

        titleBar = new TitleBar(titleBarView);

        if ((product != null) && StringUtils.isNotEmpty(product.getName()))
        {
            titleBar.setTitle(product.getName());
        }
        else
        {
            titleBar.setTitle(StringUtils.getString(StringIds.details));
        }
        titleBar.setBackListener(new ProductDetailsBackListener(this));

        // The returned cart view is kept so onStart can update its badge.
        cartTitleBarView = titleBar.addCustomView(this, LayoutIds.shopping_cart_title_bar_view,
                new ProductDetailsCartListener(this));

        titleBar.addButton(this, getString(StringIds.refresh), DrawableResources.refresh,
                new ProductDetailsRefreshListener(this), 3,
                false);
    }

    /**
     * This method is called from {@link HorizontalSwipeableScrollView}
     */
    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt)
    {
        // Only the vertical offset matters: t equal to 0 means the content is at its top.
        scrolledToTop = t == 0;
    }

    /**
     * The service may call back off the main thread, so the loading indicator is hidden from a
     * runnable posted to the UI thread.
     */
    @Override
    public void onRequestError(ServiceTask serviceTask, Exception exception)
    {
        runOnUiThread(new HideProductLoadingRunnable(this));
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object object)
    {
        // Processing of the loaded product is moved to the UI thread, since it updates views.
        runOnUiThread(new ProductLoadedRunnable(this, serviceTask, object));
    }

    /**
     * Opens the full-screen photo gallery with the images now shown, as Media items carrying
     * original and thumbnail URLs. Does nothing for a null view or no images. The cast needs
     * getImages to return an ArrayList. Request code 0 routes the result to onActivityResult.
     */
    @SuppressWarnings("unchecked")
    protected void openImageGallery(MultiImageSwipeView imageView)
    {
        if (imageView == null)
        {
            return;
        }
        ArrayList<ImageSource> listImageSources = (ArrayList<ImageSource>) imageView.getImages();

        if ((listImageSources == null) || listImageSources.size() == 0)
        {
            return;
        }

        ArrayList<Media> albumList = new ArrayList<Media>();

        for (int i = 0; i < listImageSources.size(); i++)
        {
            ImageSource imageSource = listImageSources.get(i);
            Media media = ModelFactory.getInstance().createMedia();
            media.setUrl(imageSource.getOriginalUrl());
            media.setThumbnailUrl(imageSource.getThumbnailUrl());
            media.setType(MediaType.kMediaOther);
            albumList.add(media);
        }

        Intent intent = new Intent(this, PhotoGalleryActivity.class);

        intent.putExtra("albumSize", albumList.size());
        intent.putExtra("albumList", albumList);

        startActivityForResult(intent, 0);
    }

    /**
     * Animates the title bar in or out only on a real change of state. Hiding also requires the
     * details content to be taller than the screen, so short pages keep the bar: content 1800px on
     * a 1920px screen leaves it visible.
     */
    public void setTitleBarVisible(boolean visible)
    {
        if (titleBarView == null)
        {
            return;
        }

        if (visible && !titleBarVisible)
        {
            titleBarVisible = true;
            titleBarView.startAnimation(topInAnimation);
            titleBarView.setVisibility(View.VISIBLE);
        }
        else if (!visible && titleBarVisible)
        {
            if (detailsContainer.getHeight() > displayMetrics.heightPixels)
            {
                titleBarVisible = false;
                titleBarView.startAnimation(topOutAnimation);
                titleBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll-view callback: hides both the pull-down strip and the title bar.
     */
    @Override
    public void onShow()
    {
        setPullDownVisible(false);
        setTitleBarVisible(false);
    }

    /**
     * Slides the product strip in from the top and fades its mask in, or reverses both; the flag
     * stops repeated calls from replaying animations. Does nothing when the strip was not set up.
     */
    public void setPullDownVisible(boolean visible)
    {
        if ((pullDownList == null) || (pullDownMask == null))
        {
            return;
        }

        if (visible && !pullDownVisible)
        {
            pullDownVisible = true;
            pullDownList.startAnimation(topInAnimation);
            pullDownMask.startAnimation(fadeInAnimation);
            pullDownList.setVisibility(View.VISIBLE);
            pullDownMask.setVisibility(View.VISIBLE);
        }
        else if (!visible && pullDownVisible)
        {
            pullDownVisible = false;
            pullDownList.startAnimation(topOutAnimation);
            pullDownMask.startAnimation(fadeOutAnimation);
            pullDownList.setVisibility(View.GONE);
            pullDownMask.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll-view callback: brings the title bar back and opens the pull-down strip only when the
     * page is scrolled to the top.
     */
    @Override
    public void onHide()
    {
        setTitleBarVisible(true);

        if (scrolledToTop)
        {
            setPullDownVisible(true);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        // Request code 0 is the gallery started by openImageGallery; the image swipe view moves to
        // the image the user was last viewing there.
        case 0:
            resultPending = false;
            if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null)
                    && (productImageView != null))
            {
                // Bundle.getInt returns 0 when the key is missing, so the first image is then
                // selected.
                int itemPosition = data.getExtras().getInt("Selection Position");

                productImageView.getImageContainer().setSelection(itemPosition);
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Title taps toggle their content between VISIBLE and GONE; a tap on the dimmed mask
        // closes the pull-down strip.
        if (v.getId() == ViewIds.add_to_cart)
        {
            addToCart();
        }
        else if (v.getId() == ViewIds.description_title)
        {
            View tvDescriptionContent = findViewById(ViewIds.description_content);
            if (tvDescriptionContent.getVisibility() == View.VISIBLE)
            {
                tvDescriptionContent.setVisibility(View.GONE);
            }
            else
            {
                tvDescriptionContent.setVisibility(View.VISIBLE);
            }
        }
        else if (v.getId() == ViewIds.product_details_title)
        {
            View propertyContainer = findViewById(ViewIds.product_details_content);
            if (propertyContainer.getVisibility() == View.VISIBLE)
            {
                propertyContainer.setVisibility(View.GONE);
            }
            else
            {
                propertyContainer.setVisibility(View.VISIBLE);
            }
        }
        else if (v.getId() == ViewIds.shipping_and_return_title)
        {
            View tvReturnPolicyContent = findViewById(ViewIds.shipping_and_return_content);
            if (tvReturnPolicyContent.getVisibility() == View.VISIBLE)
            {
                tvReturnPolicyContent.setVisibility(View.GONE);
            }
            else
            {
                tvReturnPolicyContent.setVisibility(View.VISIBLE);
            }
        }
        else if (v.getId() == ViewIds.pull_down_mask)
        {
            setPullDownVisible(false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent().getExtras() != null)
        {
            readIntent(getIntent());
        }

        // Without a product or store id the page cannot be shown, so the activity ends before
        // inflating any layout.
        if (product == null || StringUtils.isEmpty(pageId))
        {
            finish();
        }
        else
        {
            setContentView(LayoutIds.product_details_content);

            // Screen metrics must be read before scrolling starts, as setTitleBarVisible uses
            // them.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            topInAnimation = AnimationUtils.loadAnimation(this, AnimationIds.top_in);
            topOutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.top_out);
            fadeInAnimation = AnimationUtils.loadAnimation(this, AnimationIds.fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.fade_out);
            scrollView = (HorizontalSwipeableScrollView) findViewById(ViewIds.scroll_view);
            scrollView.setOnScrollChangedListener(this);
            detailsContainer = findViewById(ViewIds.product_details_container);
            pullDownImageSize = getResources().getDimensionPixelSize(
                    DimensionResources.product_pull_down_list_image_size);

            // Order matters: the title bar must exist before bindProduct sets its title and
            // loadProduct shows loading, and scrollView must be set before setupProductView
            // registers the image view.
            initTitleBar();
            setupPullDownList();
            setupProductView();
            loadProduct(false);
        }
    }

    /**
     * Reuses this activity for a product delivered by a new intent: reads it, resets the title
     * text, rebuilds the strip and product views, and requests the product again. The existing
     * title bar object is kept.
     */
    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        readIntent(intent);

        // Reinitialize the ui and other stuff.
        final TextView titleText = (TextView) findViewById(ViewIds.title);
        titleText.setText(getResources().getString(StringIds.details));

        setupPullDownList();
        setupProductView();
        loadProduct(false);
    }

    /**
     * Refreshes the cart badge each time the page becomes visible again, such as when returning
     * from the cart.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        CartBadgeUtils.updateCartBadge(this, cartTitleBarView);
    }
}
