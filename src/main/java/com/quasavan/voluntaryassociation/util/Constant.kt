/*
 * Holds the server path fragments and the string keys shared across the app, plus helpers that
 * build request addresses from them. The mutable fields (HTTP_URL, VER_CODE, TOKEN_VALUE,
 * UserGrade) are shared state that any caller can change, and the helpers read them each time they
 * run. Every address helper ends in tokenPart, and the separator it uses depends on whether the
 * path already opens a query string.
 */
package com.quasavan.voluntaryassociation.util

class Constant {

    companion object {

        var HTTP_URL = "https://api.association.example"
        val ADVER_PART = "/basic/Home/GetAdvertList"
        val MSG_PART = "/Home/Msg"
        val SIGN_PART = "/Activity/UserActivityList"
        val REGISTER_PART = "/User/Register"
        val PSW_PART = "/User/ForgetPw"
        val VOLUNTEER_PART = "/User/RegisterVolunteer"
        val EVENT_PART = "/Activity/ActivityList"
        val CHECK_IN_PART = "/SignIn/SignInReturn?Id="
        val TOKEN_PART = "_code="
        val MINE_PART = "/User/Index"
        val COURSE_PART = "/Home/Classroom"
        val EVENT_DETAIL_PART = "/Article/Activity/GetActivityDetail"
        val RANKING_PART = "/Ranking/Index"
        val RANKING_PART1  = "/Ranking/Index?type=2"
        val VER_PART = "&_v="
        var VER_CODE = 1
        /**
         * tokenPart reads this value on each call, so an address built before the token is
         * assigned keeps the value from the time it was built.
         */
        var TOKEN_VALUE = ""
        val DEBUG = true
        val APP_ID = ""
        val CON_URL = "url"
        val CON_TITLE = "title"
        val CON_PSW = "psw"
        val CON_ACC = "acc"
        val CON_DownLoadUrl = "downloadurl"
        val NUM_PER_PAGE = 8
        val ACC = "account"
        val PHONE = "phoneNum"
        val PSW = "pwd"
        var UserGrade = 0

        fun msgAddr(): String {
            return Constant.MSG_PART + tokenPart(true)
        }

        fun signAddr(): String {
            return Constant.SIGN_PART + tokenPart(true)
        }

        fun mineAddr(): String {
            return Constant.MINE_PART + tokenPart(true)
        }

        fun courseAddr(): String {
            return Constant.COURSE_PART + tokenPart(true)
        }

        fun rankingAddr(): String {
            return Constant.RANKING_PART + tokenPart(true)
        }
        /**
         * The "?type=" here already opens the query, so the token is joined with "&": index 2
         * gives "/Ranking/Index?type=2&_code=" followed by the token.
         */
        fun rankingPart(index:Int): String {
            return Constant.RANKING_PART + "?type=$index" + tokenPart(false)
        }
        fun rankingAddr1(): String {
            return Constant.RANKING_PART1  +tokenPart(false)
        }

        fun verPart(): String {
            return VER_PART + VER_CODE
        }

        /**
         * Passing true gives "?_code=" plus the token, for paths that have no query yet. Passing
         * false gives "&_code=" plus the token, which adds it to an existing query.
         */
        fun tokenPart(isQue: Boolean): String {
            return if(isQue)"?"+ TOKEN_PART + TOKEN_VALUE else "&"+TOKEN_PART + TOKEN_VALUE
        }

        /**
         * CHECK_IN_PART ends in "Id=", so code becomes the value of that parameter, and the token
         * is then added with "&".
         */
        fun signInPart(code :String): String {
            return Constant.CHECK_IN_PART+code + tokenPart(false)
        }

    }
}
