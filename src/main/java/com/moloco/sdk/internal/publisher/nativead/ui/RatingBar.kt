/*
 * Draws a row of star icons showing an app rating, in a 15 dp large size and a 12 dp small size.
 * Both public functions delegate to a private RatingBar. It lays out `stars` icons, fills the
 * first `rating` of them, and passes onClick to ifClickable on the row modifier.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fileexplorer.filemanager.ds.R

/**
 * Draws one star from the moloco_star drawable, tinted with the filled or empty color; its size
 * comes entirely from the caller's modifier.
 */
@Composable
private fun RatingStar(modifier: Modifier = Modifier, filled: Boolean) {
    Icon(
        painter = painterResource(id = R.drawable.moloco_star),
        contentDescription = "rating star",
        modifier = modifier,
        tint = if (filled) filledStarColor else emptyStarColor,
    )
}

@Composable
fun LargeRatingBar(modifier: Modifier = Modifier, rating: Int, stars: Int, onClick: () -> Unit) {
    RatingBar(
        modifier = modifier.height(15.dp),
        rating = rating,
        stars = stars,
        onClick = onClick,
    )
}

@Composable
fun SmallRatingBar(modifier: Modifier = Modifier, rating: Int, stars: Int, onClick: () -> Unit) {
    RatingBar(
        modifier = modifier.height(12.dp),
        rating = rating,
        stars = stars,
        onClick = onClick,
    )
}

@Composable
private fun RatingBar(modifier: Modifier = Modifier, rating: Int, stars: Int, onClick: () -> Unit) {
    val ratingBarModifier = modifier.ifClickable(onClick = onClick)
    Row(
        modifier = ratingBarModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For example, stars = 5 and rating = 3 gives three filled and two empty stars with four 1
        // dp gaps. A rating above stars fills every star, a rating of 0 or less fills none, and
        // stars of 0 or less draws nothing because 1..stars is empty.
        for (starIndex in 1..stars) {
            // Each star fills the row height and stays square, so the caller's height sets the
            // star size: five 15 dp stars span 5*15 + 4 = 79 dp.
            RatingStar(modifier = Modifier.fillMaxHeight().aspectRatio(1f), filled = starIndex <= rating)
            // The spacer goes only between stars, never after the last one.
            if (starIndex != stars) {
                Spacer(Modifier.width(1.dp))
            }
        }
    }
}

/**
 * Fully opaque ARGB colors, used for the filled and empty star tints.
 */
private val filledStarColor = Color(0xFFFFC700)
private val emptyStarColor = Color(0xFFD9D9D9)
