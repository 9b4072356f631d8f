/*
 * Two branches of an invoke dispatch. Kind 5 turns a context into a debug card holding the
 * AppMetrica API key, read from the manifest meta-data, with a copy-to-clipboard action. The other
 * branch fills a request builder from a query request: its verb, a JSON content type, the
 * returning headers, Prefer, the query parameters, an optional JSON body and the schema's profile
 * header. Which field of the request holds which value depends on its variant: variant 3 reads one
 * set of slots, and every other variant reads them shifted by one.
 */
package app.fragment

// Library internals moved verbatim out of ActionCallback, no job reaches them; this file is not compiled
// (pom exclusion list, "Library internals"). Kind 5 builds an android-remote-debugger card (ItemContainer,
// clipboard action); the else branch is supabase-kt postgrest request building (Prefer / Accept-Profile /
// Content-Profile headers).

import app.json.JsonBody
import app.network.HeaderValues
import app.network.HttpVerb
import app.network.MediaTypes
import app.network.ParameterBuilder
import app.network.ParameterUtils
import app.network.ParameterValues
import app.network.QueryRequest
import app.network.RequestBuilder
import app.network.TypeInfoFactory
import app.utils.AdUtils
import application.backend.gate.CopyToClipboardAction
import app.ui.ItemContainer
import com.android.haki.sdk.appmetrica.AppmetricaInitializer
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// branches of invoke()

            5 -> {
                val context = value as Context
                val initializer = target as AppmetricaInitializer

                initializer.logger().i("Tạo debug card cho AppMetrica")

                // Tạo function sao chép text vào clipboard
                val copyToClipboard = CopyToClipboardAction(context, 0)

                // Tạo debug card
                val card = ItemContainer("Appmetrica Configuration")

                // Lấy API key từ manifest
                try {
                    // A missing or unreadable key lands in the catch below, so the card still gets
                    // an API Key field, with an empty value.
                    val apiKey = AppUtils.readMetaData(
                        context,
                        "com.appmetrica.sdk.apiKey",
                        ""
                    ) as String
                    // Only the masked key is logged; the field gets the masked text for display
                    // and the raw key beside it, together with the copy action.
                    initializer.logger().i("Thêm API Key vào debug card: ${AdUtils.mask(apiKey)}")

                    // Thêm API key vào card
                    ItemContainer.addInputField(
                        card,
                        "API Key",
                        AdUtils.mask(apiKey),
                        apiKey,
                        copyToClipboard
                    )
                } catch (e: Exception) {
                    initializer.logger()
                        .e("Lỗi khi lấy API Key cho debug card: " + e.message)

                    // Thêm thông báo lỗi
                    ItemContainer.addInputField(
                        card,
                        "API Key", "Không tìm thấy trong manifest",
                        "",
                        copyToClipboard
                    )
                }

                // Both the found and the failed path reach here, so a card is returned either way.
                return card
            }

            else -> {
                val builder = value as RequestBuilder
                val request = target as QueryRequest

                // Variant 3 keeps the verb in methodOrReturning and other variants keep it in
                // bodyOrMethod; each later slot is likewise read per variant.
                builder.method = when (request.variant) {
                    3 -> request.methodOrReturning as HttpVerb
                    else -> request.bodyOrMethod as HttpVerb
                }

                val headers = builder.headers
                headers.set("Content-Type", MediaTypes.json.toString())

                val returning = when (request.variant) {
                    3 -> request.returningOrPrefer as HeaderValues
                    else -> request.methodOrReturning as HeaderValues
                }
                headers.appendAll(returning)

                val prefer = when (request.variant) {
                    3 -> request.preferOrParams as List<*>
                    else -> request.returningOrPrefer as List<*>
                }
                // The entries are joined with commas, so a list of return=representation and
                // count=exact gives one header, return=representation,count=exact.
                headers.set("Prefer", prefer.joinToString(","))

                val queryParameters = builder.url.queryParameters
                val params = when (request.variant) {
                    3 -> request.params as Map<String, String>
                    else -> request.preferOrParams as Map<String, String>
                }
                // Each parameter becomes a one-value list, so a map entry id to eq.1 becomes id
                // with the list [eq.1].
                val values = ParameterValues(params.mapValues { listOf(it.value) }, 0)
                ParameterUtils.appendAll(queryParameters.delegate as ParameterBuilder, values)

                // Only variant 3 carries a body; for other variants no body or body type is set.
                val body = when (request.variant) {
                    3 -> request.bodyOrMethod as JsonBody?
                    else -> null
                }
                if (body != null) {
                    builder.body = body
                    // The body is paired with JsonBody as its declared type, both as a Kotlin type
                    // and as a Java type.
                    val kType = typeOf<JsonBody>()
                    builder.setBodyType(TypeInfoFactory.create(JsonBody::class, kType, kType.javaType))
                }

                // A blank schema adds no profile header. Get and Head name the schema in
                // Accept-Profile; every other verb sends it in Content-Profile.
                if (!request.schema().isBlank()) {
                    val verb = builder.method
                    if (verb != HttpVerb.Get && verb != HttpVerb.Head) {
                        AppUtils.header(builder, "Content-Profile", request.schema())
                    } else {
                        AppUtils.header(builder, "Accept-Profile", request.schema())
                    }
                }
            }
