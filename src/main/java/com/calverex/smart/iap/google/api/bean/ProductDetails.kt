package com.calverex.smart.iap.google.api.bean

/** A store product: its id, kind, title and price text. */
class ProductDetails(
    val productId: String,
    val productType: ProductType,
    val title: String,
    val price: String
)
