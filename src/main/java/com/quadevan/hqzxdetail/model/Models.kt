/*
 * Gson-mapped shapes of the server's JSON: the home response with hot, new and per-category movie
 * lists, plus ad, banner, popup and article-list data.
 */
package com.quadevan.hqzxdetail.model

data class Move(val vodId: Int, val vodName: String, val vodPic: String)

data class HomeListModel(val rebo: List<Move>, val new: List<Move>, val type: List<Type>) {
    data class Type(val name: String, val list: List<Move>)
}

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class AdModel(val cid: Int = 0, val adId: Int = 0, val adUrl: String = "")

data class BannerMovieModel(val banner: List<Banner>) {
    data class Banner(val vodId: Int, val vodPicSlide: String, val adUrl: String)
}

data class PopupModel(val data: Data) {
    data class Data(val id: Int, val name: String, val img: String, val cdnUrl: String)
}

data class CGListModel(val list: List<CGModl>) {
    data class CGModl(val artName: String, val artTime: String, val artPic: String)
}
