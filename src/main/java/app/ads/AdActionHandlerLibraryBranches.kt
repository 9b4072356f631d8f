package app.ads

// supabase-kt / Ktor internals (bearer Authorization header on a request builder) moved verbatim out of
// AdActionHandler: no job reaches them. This file is not compiled (pom exclusion list, "Library internals").

import api.ApiClient
import http.RequestBuilder

// branch of invoke()

            else -> {
                val request = arg as RequestBuilder
                val token = owner as String
                val builder = callback as (RequestBuilder) -> Unit
                val client = argument as ApiClient
                // The header is set first, so the builder and the client's requestConfig both run
                // with it already present.
                AppUtils.addHeader(request, "Authorization", "Bearer $token")
                builder(request)
                client.requestConfig?.invoke(request)
            }
