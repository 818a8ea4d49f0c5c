/*
 * Stand-in for the app's own server (the CustomerApi that ServerRequest posts to), which cannot be
 * had here. It answers the app's form-encoded POSTs on any path from in-memory state seeded from
 * stubs/backend/seed.json. Every answer is a JSON object with "success" (1 or 0) and "message".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInBackend {

    private static final String CREATED = "2024-01-01 09:00:00";
    private final HttpServer server;
    private final String seedText;
    private JsonObject db;

    /** A refusal whose message goes back to the app with success 0. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private StandInBackend(HttpServer server, String seedText) {
        this.server = server;
        this.seedText = seedText;
    }

    public static StandInBackend start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StandInBackend backend = new StandInBackend(server, seed);
            backend.reset();
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/CustomerApi/request";
    }

    public synchronized void reset() {
        db = JsonParser.parseString(seedText).getAsJsonObject();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject out;
        try {
            Map<String, String> p = new HashMap<>();
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                out = answer(p);
            }
        } catch (Refusal r) {
            out = fail(r.getMessage());
        } catch (RuntimeException e) {
            out = fail("Invalid input");
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.putIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String action = v(p, "action");
        switch (action) {
            case "HomePage":
                return ok("City list", "cities", pick(rows("cities", null, null), "id", "city_name"));
            case "HomePageLocation":
                return areas(v(p, "city_id"));
            case "AddressLocation":
                return addressLocation(v(p, "location_list"), v(p, "id"));
            case "StoreList":
                return storeList(v(p, "cityId"), v(p, "areaId"));
            case "StoreItems":
                return storeItems(v(p, "storeId"));
            case "FilterByCategory":
                return filterByCategory(v(p, "storeId"), v(p, "categoryId"));
            case "DealProducts":
                return deals(v(p, "storeId"));
            case "ProductDetails":
                return productDetails(v(p, "productId"));
            case "StoreReviews":
                return reviews(v(p, "store_id"));
            case "CustomerSignUp":
                return signUp(p);
            case "CustomerLogin":
                return login(p);
            case "ForgotPassword":
                return customerByEmail(v(p, "customer_email")) == null ? fail("This email is not registered")
                        : ok("A password reset link has been sent to " + v(p, "customer_email"));
            case "MyAccount":
                return myAccount(v(p, "page"), customer(p), p);
            case "CheckOut":
                return checkOut(v(p, "page"), p);
            case "VoucherAdded":
                return voucher(customer(p), p);
            case "OyoPay":
                return oyoPay(v(p, "page"), customer(p), p);
            default:
                return fail("Unknown action " + action);
        }
    }

    // ---- locations and stores ----

    private JsonObject areas(String cityId) {
        if (row("cities", cityId) == null) return fail("Please select a valid city");
        return ok("Area list", "locations", pick(rows("areas", "city_id", cityId), "id", "location_name"));
    }

    private JsonObject addressLocation(String list, String id) {
        switch (list) {
            case "State":
                return ok("State list", "states", pick(rows("states", null, null), "id", "state_name"));
            case "City":
                if (row("states", id) == null) return fail("Please select a valid state");
                return ok("City list", "cities", pick(rows("cities", "state_id", id), "id", "city_name"));
            case "Location":
                return areas(id);
            default:
                return fail("Unknown location list");
        }
    }

    private JsonObject storeList(String cityId, String areaId) {
        if (row("cities", cityId) == null) return fail("Please select a valid city");
        JsonArray list = new JsonArray();
        for (JsonObject s : rows("stores", "city_id", cityId)) {
            if (!areaId.isEmpty() && !s.getAsJsonArray("areas").contains(new JsonPrimitive(areaId))) continue;
            JsonObject r = copy(s, "id", "store_name", "store_logo", "store_description", "offer_price", "minimum_order",
                    "end_time", "tax", "offer_percentage", "open_time", "collection", "delivery");
            List<JsonObject> reviews = rows("reviews", "store_id", str(s, "id"));
            double sum = 0;
            for (JsonObject review : reviews) sum += Double.parseDouble(str(review, "rating"));
            r.addProperty("ratingCount", String.valueOf(reviews.size()));
            r.addProperty("rating", reviews.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / reviews.size()));
            list.add(r);
        }
        return list.size() == 0 ? fail("No stores found for this location") : ok("Store list", "storeList", list);
    }

    private JsonObject storeItems(String storeId) {
        if (row("stores", storeId) == null) return fail("Unknown store");
        List<JsonObject> products = rows("products", "store_id", storeId);
        JsonArray categories = new JsonArray();
        for (JsonObject main : rows("categories", "parent_id", "0")) {
            JsonArray subs = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject sub : rows("categories", "parent_id", str(main, "id"))) {
                for (JsonObject product : products) {
                    if (str(product, "sub_category_id").equals(str(sub, "id"))) {
                        subs.add(category(sub));
                        names.add(str(sub, "category_name"));
                        break;
                    }
                }
            }
            if (subs.size() == 0) continue;
            JsonObject c = category(main);
            c.addProperty("category_image", str(main, "category_image"));
            c.addProperty("subcategory_name", String.join(", ", names));
            c.add("SubCategory", subs);
            categories.add(c);
        }
        if (categories.size() == 0) return fail("No products in this store");
        return ok("Categories", "deal", rows("deals", "store_id", storeId).isEmpty() ? "no" : "yes", "Category", categories);
    }

    private static JsonObject category(JsonObject c) {
        return obj("id", str(c, "id"), "category_name", str(c, "category_name"), "parent_id", str(c, "parent_id"),
                "status", "1", "created", CREATED, "updated", CREATED);
    }

    private JsonObject filterByCategory(String storeId, String categoryId) {
        JsonArray details = new JsonArray();
        for (JsonObject sub : rows("categories", "parent_id", categoryId)) {
            JsonArray products = new JsonArray();
            for (JsonObject product : rows("products", "store_id", storeId)) {
                if (!str(product, "sub_category_id").equals(str(sub, "id"))) continue;
                JsonObject size = product.getAsJsonArray("sizes").get(0).getAsJsonObject();
                JsonObject r = copy(product, "store_id", "product_name", "product_path", "price_option", "product_description",
                        "product_image", "category_id", "sub_category_id");
                r.addProperty("product_id", str(product, "id"));
                for (String key : new String[]{"sub_name", "orginal_price", "quantity", "compare_price"}) r.addProperty(key, str(size, key));
                r.addProperty("dealName", "");
                products.add(r);
            }
            if (products.size() > 0) {
                details.add(obj("sub_category", obj("id", str(sub, "id"), "category_name", str(sub, "category_name"), "Product", products)));
            }
        }
        return details.size() == 0 ? fail("No products found in this category") : ok("Products", "products_detail", details);
    }

    private JsonObject deals(String storeId) {
        JsonArray list = new JsonArray();
        for (JsonObject deal : rows("deals", "store_id", storeId)) {
            JsonObject product = row("products", str(deal, "product_id"));
            JsonObject r = copy(deal, "id", "product_id", "store_id", "sub_product_name", "orginal_price", "compare_price",
                    "quantity", "dealName", "sub_name");
            for (String key : new String[]{"product_name", "product_path", "price_option", "product_description", "product_image"}) {
                r.addProperty(key, str(product, key));
            }
            list.add(r);
        }
        return list.size() == 0 ? fail("No deals in this store") : ok("Deals", "products", list);
    }

    private JsonObject productDetails(String productId) {
        JsonObject product = row("products", productId);
        if (product == null) return fail("Unknown product");
        JsonArray sizes = new JsonArray();
        for (JsonElement e : product.getAsJsonArray("sizes")) {
            JsonObject size = copy(e.getAsJsonObject(), "id", "quantity", "sub_name", "orginal_price", "compare_price");
            size.addProperty("product_id", productId);
            size.addProperty("product_code", "P" + productId + "-" + str(size, "id"));
            size.addProperty("created", CREATED);
            size.addProperty("updated", CREATED);
            sizes.add(size);
        }
        return ok("Product details", "ProductDetail", sizes, "ProductImage", new JsonArray(),
                "ProductDescription", str(product, "product_description"));
    }

    private JsonObject reviews(String storeId) {
        if (row("stores", storeId) == null) return fail("Unknown store");
        JsonArray list = new JsonArray();
        for (JsonObject r : rows("reviews", "store_id", storeId)) {
            list.add(obj("Review", copy(r, "id", "message", "rating", "created"), "Order", copy(r, "customer_name")));
        }
        return list.size() == 0 ? fail("No reviews yet") : ok("Reviews", "reviewList", list);
    }

    // ---- customers ----

    private JsonObject signUp(Map<String, String> p) {
        String email = v(p, "customer_email"), password = p.getOrDefault("password", "");
        if (!validEmail(email) || password.isEmpty() || v(p, "first_name").isEmpty()) return fail("Please enter valid details");
        if (customerByEmail(email) != null) return fail("This email is already registered");
        db.getAsJsonArray("customers").add(obj("id", nextId(), "first_name", v(p, "first_name"), "last_name", v(p, "last_name"),
                "customer_email", email, "customer_phone", v(p, "customer_phone"), "password", password, "image", "",
                "device_id", "", "created", now()));
        return ok("Registration successful, please log in");
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject c = customerByEmail(v(p, "customer_email"));
        if (c == null || !str(c, "password").equals(p.getOrDefault("password", ""))) return fail("Invalid email or password");
        c.addProperty("device_id", v(p, "device_id"));
        return ok("Login successful", "customerId", str(c, "id"), "customerPhone", str(c, "customer_phone"),
                "firstName", str(c, "first_name"), "lastName", str(c, "last_name"), "email", str(c, "customer_email"),
                "image", str(c, "image"), "publishKey", "pk_standin_customer_" + str(c, "id"));
    }

    private JsonObject myAccount(String page, JsonObject c, Map<String, String> p) {
        if (c == null) return fail("Please log in");
        String id = str(c, "id");
        switch (page) {
            case "Profile":
                return profile(c);
            case "ProfileUpdate":
                if (v(p, "first_name").isEmpty()) return fail("Please enter your first name");
                c.addProperty("first_name", v(p, "first_name"));
                c.addProperty("last_name", v(p, "last_name"));
                c.addProperty("customer_phone", v(p, "customer_phone"));
                return ok("Profile updated successfully");
            case "AddressBookList": {
                JsonArray list = new JsonArray();
                for (JsonObject a : rows("addresses", "customer_id", id)) list.add(addressRow(a));
                return list.size() == 0 ? fail("No address found") : ok("Address book", "addressBook", list);
            }
            case "AddressBookAdd": {
                JsonObject a = obj("customer_id", id, "created", now());
                setAddress(a, p);
                a.addProperty("id", nextId());
                db.getAsJsonArray("addresses").add(a);
                return ok("Address added successfully");
            }
            case "AddressBook": {
                JsonObject a = address(c, v(p, "addressBookId"));
                if (a == null) return fail("Address not found");
                if (v(p, "addressAction").equals("AddressBookDelete")) {
                    db.getAsJsonArray("addresses").remove(a);
                    return ok("Address deleted successfully");
                }
                if (!v(p, "addressAction").equals("AddressBookEdit")) return fail("Unknown address action");
                setAddress(a, p);
                return ok("Address updated successfully");
            }
            case "ChangeUserEmail": {
                String email = v(p, "customer_email");
                JsonObject other = customerByEmail(email);
                if (!validEmail(email)) return fail("Please enter a valid email");
                if (other != null && other != c) return fail("This email is already registered");
                c.addProperty("customer_email", email);
                return ok("Email updated successfully");
            }
            case "ChangePassword":
                if (!str(c, "password").equals(p.getOrDefault("password", ""))) return fail("Current password is incorrect");
                if (p.getOrDefault("currentPassword", "").isEmpty()) return fail("Please enter a new password");
                c.addProperty("password", p.get("currentPassword"));
                return ok("Password changed successfully");
            case "addCard": {
                if (!v(p, "stripe_token").startsWith("tok_") || !v(p, "card_number").matches("\\d{4}")) return fail("Invalid card");
                int month = Integer.parseInt(v(p, "stripe_expmonth")), year = Integer.parseInt(v(p, "stripe_expyear"));
                if (month < 1 || month > 12 || year < 2000) return fail("Invalid card expiry");
                String cardId = nextId();
                db.getAsJsonArray("cards").add(obj("id", cardId, "customer_id", id, "customer_name", v(p, "cardHolderName"),
                        "stripe_customer_id", "cus_standin_" + id, "stripe_token_id", v(p, "stripe_token"), "client_ip", "127.0.0.1",
                        "card_id", "card_" + cardId, "card_number", v(p, "card_number"), "card_brand", v(p, "card_brand"),
                        "exp_month", String.valueOf(month), "exp_year", String.valueOf(year), "card_type", "credit", "country", "",
                        "status", "1", "created", now(), "updated", now()));
                return ok("Card added successfully");
            }
            case "CardList": {
                JsonArray list = new JsonArray();
                for (JsonObject card : rows("cards", "customer_id", id)) list.add(card.deepCopy());
                return ok(list.size() == 0 ? "No saved cards" : "Saved cards", "cardDetails", list);
            }
            case "deleteCard": {
                JsonObject card = card(c, v(p, "card_id"));
                if (card == null) return fail("Card not found");
                db.getAsJsonArray("cards").remove(card);
                return ok("Card deleted successfully");
            }
            case "OrderHistory": {
                JsonArray list = new JsonArray();
                for (JsonObject o : rows("orders", "customer_id", id)) {
                    list.add(copy(o, "id", "ref_number", "store_name", "order_grand_total", "delivery_date", "payment_method",
                            "payment_type", "status", "rating", "currency_differ", "created", "destination_latitude",
                            "destination_longitude", "source_latitude", "source_longitude"));
                }
                return ok(list.size() == 0 ? "No orders yet" : "Order history", "orderLists", list);
            }
            case "OrderDetail": {
                JsonObject o = row("orders", v(p, "orderId"));
                if (o == null || !str(o, "customer_id").equals(id)) return fail("Order not found");
                return ok("Order detail", "OrderDetail", o.deepCopy());
            }
            default:
                return fail("Unknown page " + page);
        }
    }

    private JsonObject profile(JsonObject c) {
        String id = str(c, "id"), created = str(c, "created");
        JsonObject r = obj("success", "1", "message", "Profile", "customerId", id, "firstName", str(c, "first_name"),
                "lastName", str(c, "last_name"), "email", str(c, "customer_email"), "image", str(c, "image"), "newsletter", "0",
                "customerPhone", str(c, "customer_phone"));
        JsonObject customer = copy(c, "id", "first_name", "last_name", "customer_phone", "customer_email", "image", "device_id", "created");
        customer.addProperty("user_id", id);
        customer.addProperty("is_logged", "1");
        customer.addProperty("news_letter_option", "0");
        customer.addProperty("device_name", "android");
        customer.addProperty("status", "1");
        customer.addProperty("updated", created);
        r.add("customerDetails", obj("User", obj("id", id, "role_id", "4", "username", str(c, "customer_email"), "password", "",
                "created", created, "updated", created), "Customer", customer));
        return r;
    }

    private void setAddress(JsonObject a, Map<String, String> p) {
        String stateId = v(p, "state_id"), cityId = v(p, "city_id"), areaId = v(p, "location_id");
        JsonObject city = row("cities", cityId), area = row("areas", areaId);
        if (v(p, "address_title").isEmpty() || v(p, "address").isEmpty() || v(p, "address_phone").isEmpty()) {
            throw new Refusal("Please fill in the address details");
        }
        if (city == null || area == null || !str(city, "state_id").equals(stateId) || !str(area, "city_id").equals(cityId)) {
            throw new Refusal("Please choose a valid state, city and area");
        }
        for (String key : new String[]{"address_title", "address", "address_phone", "landmark", "state_id", "city_id", "location_id"}) {
            a.addProperty(key, v(p, key));
        }
    }

    private JsonObject addressRow(JsonObject a) {
        JsonObject r = copy(a, "id", "customer_id", "address_title", "state_id", "city_id", "location_id", "landmark", "address",
                "created", "address_phone");
        r.addProperty("status", "1");
        r.addProperty("updated", str(a, "created"));
        r.addProperty("state_name", str(row("states", str(a, "state_id")), "state_name"));
        r.addProperty("city_name", str(row("cities", str(a, "city_id")), "city_name"));
        r.addProperty("location_name", str(row("areas", str(a, "location_id")), "location_name"));
        return r;
    }

    // ---- checkout and payment ----

    private JsonObject checkOut(String page, Map<String, String> p) {
        if (page.equals("TimeSlot")) return timeSlots(p);
        JsonObject c = customer(p);
        if (c == null) return fail("Please log in");
        switch (page) {
            case "DeliveryLocationCheck":
                return deliveryCheck(c, p);
            case "StripePayment": {
                if (card(c, v(p, "card_id")) == null) return fail("Please choose a saved card");
                save(orders(c, p, "Card", "Paid"));
                return ok("Your order has been placed successfully");
            }
            case "CashOnDelivery":
                save(orders(c, p, "Cash on delivery", "Unpaid"));
                return ok("Your order has been placed successfully");
            default:
                return fail("Unknown page " + page);
        }
    }

    private JsonObject timeSlots(Map<String, String> p) {
        JsonObject s = row("stores", v(p, "store_id"));
        if (s == null) return fail("Unknown store");
        String orderType = v(p, "orderType");
        if (!orderType.equalsIgnoreCase("Delivery") && !orderType.equalsIgnoreCase("Collection")) return fail("Unknown order type");
        LocalDate date;
        try {
            date = LocalDate.parse(v(p, "type"), DateTimeFormatter.ofPattern("M/d/uuuu").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return fail("Please choose a valid date");
        }
        String charge = orderType.equalsIgnoreCase("Delivery") && str(s, "delivery").equalsIgnoreCase("yes") ? str(s, "delivery_charge") : "0";
        JsonArray slots = new JsonArray();
        if (!date.getDayOfWeek().name().equalsIgnoreCase(str(s, "closed_day"))) {
            for (JsonElement time : s.getAsJsonArray("time_slots")) slots.add(obj("time", time.getAsString(), "delivery_charge", charge));
        }
        return ok(slots.size() == 0 ? "The store is closed on this day" : "Time slots", "timeSlots", slots);
    }

    private JsonObject deliveryCheck(JsonObject c, Map<String, String> p) {
        JsonObject a = address(c, v(p, "addressBookId"));
        if (a == null) return fail("Please choose a delivery address");
        String[] storeIds = list(v(p, "store_id")), types = list(v(p, "orderType"));
        if (storeIds.length == 0 || types.length < storeIds.length) return fail("Invalid input");
        // One order type comes per cart line and a store's lines are consecutive, so store i's type
        // lies within types[i .. i + types.length - storeIds.length].
        for (int i = 0; i < storeIds.length; i++) {
            JsonObject s = row("stores", storeIds[i]);
            if (s == null) return fail("Unknown store");
            boolean delivering = false;
            for (int j = i; j <= i + types.length - storeIds.length; j++) delivering |= types[j].equalsIgnoreCase("delivery");
            if (delivering && !delivers(s, a)) return fail(str(s, "store_name") + " does not deliver to this area");
        }
        return ok("Delivery available");
    }

    private static boolean delivers(JsonObject store, JsonObject address) {
        return str(store, "delivery").equalsIgnoreCase("yes")
                && store.getAsJsonArray("areas").contains(new JsonPrimitive(str(address, "location_id")));
    }

    private JsonObject voucher(JsonObject c, Map<String, String> p) {
        if (c == null) return fail("Please log in");
        for (JsonObject v : rows("vouchers", "store_id", v(p, "store_id"))) {
            if (!str(v, "voucher_code").equalsIgnoreCase(v(p, "voucherCode"))) continue;
            String today = LocalDate.now().toString();
            if (!str(v, "status").equals("1") || today.compareTo(str(v, "from_date")) < 0 || today.compareTo(str(v, "to_date")) > 0) {
                return fail("This voucher has expired");
            }
            JsonArray list = new JsonArray();
            list.add(v.deepCopy());
            return ok("Voucher applied", "voucherDetails", list);
        }
        return fail("Invalid voucher code");
    }

    /** Builds one order per store object of the "order" text (DatabaseManager.getFinalOrderPlacement). */
    private List<JsonObject> orders(JsonObject c, Map<String, String> p, String paymentType, String paymentMethod) {
        if (!(Double.parseDouble(v(p, "amount")) > 0)) throw new Refusal("Invalid amount");
        JsonArray stores = JsonParser.parseString(v(p, "order")).getAsJsonArray();
        if (stores.size() == 0) throw new Refusal("Your cart is empty");
        JsonObject a = address(c, v(p, "addressBookId"));
        int next = db.get("next_id").getAsInt();
        String transactionId = paymentType.equals("Cash on delivery") ? "" : "TXN" + next;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : stores) {
            JsonObject so = e.getAsJsonObject(), s = row("stores", str(so, "store_id"));
            JsonArray lines = so.getAsJsonArray("cartdetails");
            String type = str(so, "order_type"), id = String.valueOf(next + orders.size());
            if (s == null) throw new Refusal("Unknown store in the order");
            if (lines == null || lines.size() == 0) throw new Refusal("Your cart is empty");
            if (type.equalsIgnoreCase("delivery") && a == null) throw new Refusal("Please choose a delivery address");
            if (type.equalsIgnoreCase("delivery") && !delivers(s, a)) throw new Refusal(str(s, "store_name") + " does not deliver to this area");
            if (str(so, "delivery_time").equalsIgnoreCase("Select Time")) throw new Refusal("Please select the Date and Time");
            double sub = num(so, "order_sub_total"), tax = num(so, "tax_amount"), delivery = num(so, "delivery_charge"),
                    voucher = num(so, "voucher_amount"), offer = num(so, "offer_amount");
            if (sub < num(s, "minimum_order")) throw new Refusal("Minimum order for " + str(s, "store_name") + " is " + str(s, "minimum_order"));
            JsonArray cart = new JsonArray();
            for (JsonElement le : lines) {
                JsonObject l = le.getAsJsonObject();
                int quantity = Integer.parseInt(str(l, "quantity"));
                if (quantity < 1) throw new Refusal("Invalid quantity");
                cart.add(obj("id", String.valueOf(cart.size() + 1), "customer_id", str(c, "id"), "product_id", str(l, "menu_id"),
                        "product_name", str(l, "menu_name"), "brand_name", "", "product_description", str(l, "instruction"),
                        "product_image", str(l, "product_image"), "product_price", money(num(l, "Menu_price")),
                        "product_quantity", String.valueOf(quantity), "product_total_price", money(num(l, "Total")),
                        "created", now(), "updated", now(), "category_name", "", "sub_category_name", "",
                        "area_id", str(a, "location_id"), "city_id", str(a, "city_id"), "session_id", "",
                        "primary_product_id", str(l, "id"), "offer_price", "0", "store_id", str(s, "id"), "order_id", id));
            }
            orders.add(obj("id", id, "ref_number", "ORD" + id, "customer_id", str(c, "id"),
                    "customer_name", (str(c, "first_name") + " " + str(c, "last_name")).trim(),
                    "customer_phone", str(c, "customer_phone"), "customer_email", str(c, "customer_email"),
                    "store_id", str(s, "id"), "store_name", str(s, "store_name"), "store_phone", str(s, "store_phone"),
                    "order_type", type, "order_sub_total", money(sub), "tax_percentage", money(num(so, "tax_percentage")),
                    "tax_amount", money(tax), "delivery_charge", money(delivery), "voucher_code", str(so, "voucher_code"),
                    "voucher_percentage", str(so, "voucher_type").equalsIgnoreCase("price") ? "0.00" : money(num(so, "voucher_percentage")),
                    "voucher_amount", money(voucher), "offer_percentage", money(num(so, "offer_percentage")), "offer_amount", money(offer),
                    "order_grand_total", money(sub + tax + delivery - voucher - offer), "order_description", "",
                    "transaction_id", transactionId, "payment_method", paymentMethod, "payment_type", paymentType,
                    "address", str(a, "address"), "landmark", str(a, "landmark"),
                    "location_name", str(row("areas", str(a, "location_id")), "location_name"),
                    "city_name", str(row("cities", str(a, "city_id")), "city_name"),
                    "state_name", str(row("states", str(a, "state_id")), "state_name"),
                    "delivery_date", str(so, "delivery_date"), "delivery_time_slot", str(so, "delivery_time"),
                    "delivered_time", "", "driver_id", "", "distance", "0", "status", "Pending", "rating", "0",
                    "currency_differ", 0, "failed_reason", "", "user_type", "customer", "created", now(), "updated", now(),
                    "destination_latitude", "0", "destination_longitude", "0",
                    "source_latitude", str(s, "latitude"), "source_longitude", str(s, "longitude"), "ShoppingCart", cart));
        }
        return orders;
    }

    private void save(List<JsonObject> orders) {
        for (JsonObject o : orders) db.getAsJsonArray("orders").add(o);
        db.addProperty("next_id", db.get("next_id").getAsInt() + orders.size());
    }

    private JsonObject oyoPay(String page, JsonObject c, Map<String, String> p) {
        if (c == null) return fail("Please log in");
        JsonObject wallet = null;
        for (JsonObject w : rows("wallets", "number", str(c, "oyopay_number"))) wallet = w;
        switch (page) {
            case "Login":
                for (JsonObject w : rows("wallets", "number", v(p, "phone_number"))) {
                    if (!str(w, "password").equals(p.getOrDefault("password", ""))) break;
                    c.addProperty("oyopay_number", str(w, "number"));
                    c.addProperty("oyopay_logged_in", "1");
                    return ok("OyoPay login successful");
                }
                return fail("Invalid OyoPay number or password");
            case "Logout":
                c.addProperty("oyopay_logged_in", "0");
                return ok("Logged out of OyoPay");
            case "Pay": {
                if (wallet == null || !str(c, "oyopay_logged_in").equals("1")) return fail("Please log in to OyoPay");
                if (!str(wallet, "pin").equals(v(p, "passcode"))) return fail("Wrong PIN");
                double amount = Double.parseDouble(v(p, "amount")), balance = num(wallet, "balance");
                List<JsonObject> orders = orders(c, p, "OyoPay", "Paid");
                if (amount > balance) return fail("Insufficient OyoPay balance");
                wallet.addProperty("balance", money(balance - amount));
                for (JsonObject o : orders) wallet.getAsJsonArray("payments").add(copy(o, "order_grand_total", "ref_number", "created"));
                save(orders);
                return ok("Payment successful", "transaction_id", str(orders.get(0), "transaction_id"));
            }
            case "WalletHistory": {
                if (wallet == null) return fail("No OyoPay wallet is linked to this account");
                if (!str(wallet, "pin").equals(v(p, "passcode"))) return fail("Wrong PIN");
                JsonArray payments = new JsonArray();
                for (JsonElement e : wallet.getAsJsonArray("payments")) payments.add(obj("Order", e.deepCopy()));
                return ok("Wallet history", "productDetails", payments, "oyopayCustomer", obj("success", "1",
                        "customer_name", str(wallet, "customer_name"), "customer_wallet", str(wallet, "balance"),
                        "customer_currency", str(wallet, "currency"), "customer_currency_symbol", str(wallet, "currency_symbol"),
                        "oyopay_fee", "0.00", "customer_popcoins", "0", "customer_email", str(wallet, "customer_email"),
                        "customer_phone_number", str(wallet, "number")));
            }
            default:
                return fail("Unknown page " + page);
        }
    }

    // ---- helpers ----

    private JsonObject customer(Map<String, String> p) {
        return row("customers", v(p, "customer_id"));
    }

    private JsonObject customerByEmail(String email) {
        for (JsonObject c : rows("customers", null, null)) if (str(c, "customer_email").equalsIgnoreCase(email)) return c;
        return null;
    }

    private JsonObject address(JsonObject c, String id) {
        JsonObject a = row("addresses", id);
        return a != null && str(a, "customer_id").equals(str(c, "id")) ? a : null;
    }

    private JsonObject card(JsonObject c, String id) {
        for (JsonObject card : rows("cards", "customer_id", str(c, "id"))) {
            if (str(card, "id").equals(id) || str(card, "card_id").equals(id)) return card;
        }
        return null;
    }

    private String nextId() {
        int id = db.get("next_id").getAsInt();
        db.addProperty("next_id", id + 1);
        return String.valueOf(id);
    }

    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (key == null || str(e.getAsJsonObject(), key).equals(value)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject row(String table, String id) {
        List<JsonObject> rows = rows(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonArray pick(List<JsonObject> rows, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) list.add(copy(r, keys));
        return list;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) to.add(key, from.get(key).deepCopy());
        return to;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        }
        return o;
    }

    private static JsonObject ok(String message, Object... keysAndValues) {
        JsonObject o = obj("success", 1, "message", message);
        obj(keysAndValues).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("success", 0, "message", message);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private static String[] list(String text) {
        return text.isEmpty() ? new String[0] : text.trim().split("\\s*,\\s*");
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
