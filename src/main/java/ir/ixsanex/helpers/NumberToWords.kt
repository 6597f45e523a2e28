/*
 * Converts a BigDecimal into Persian number words: the integer part is cut into three-digit groups
 * from the right, each nonzero group is named by threeDigits plus its scale word, and the groups
 * are joined with " و " from the highest down.
 */
package ir.ixsanex.helpers

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Writes the whole part of an amount in Persian words, for example 1250000 becomes
 * "یک میلیون و دویست و پنجاه هزار", and appends the unit after a space when one is given.
 */
class NumberToWords {

    /**
     * Indexed by one digit, so index 0 yields no word; tens also leaves index 1 empty because 10
     * to 19 come from teens.
     */
    private val ones = arrayOf("", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه")
    private val teens = arrayOf(
        "ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"
    )
    private val tens = arrayOf("", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود")
    private val hundreds = arrayOf(
        "", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"
    )
    /**
     * Indexed by group position, 0 for units and 1 for thousands; its eight entries name groups
     * below 10^24.
     */
    private val scales = arrayOf(
        "", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون", "سکستیلیون"
    )

    fun onWork(number: BigDecimal, unit: String): String {
        // toBigInteger drops the fraction toward zero, so -0.5 becomes 0 and is written as the
        // zero word without the minus word.
        var value = number.toBigInteger()
        val isNegative = value.signum() < 0
        value = value.abs()

        val words = if (value.signum() == 0) {
            "صفر"
        } else {
            val thousand = BigInteger.valueOf(1000)
            val parts = ArrayList<String>()
            var scale = 0
            while (value.signum() > 0) {
                // Example 1000005: group 5 at scale 0, group 0 at scale 1 skipped with no thousand
                // word, group 1 at scale 2, giving one million and five.
                val group = value.mod(thousand).toInt()
                if (group != 0) {
                    // Amounts past the largest scale word keep their digits
                    if (scale >= scales.size) return number.toPlainString() + unitSuffix(unit)
                    val groupWords = threeDigits(group)
                    parts.add(0, if (scale == 0) groupWords else "$groupWords ${scales[scale]}")
                }
                value = value.divide(thousand)
                scale++
            }
            parts.joinToString(" و ")
        }

        return (if (isNegative) "منفی $words" else words) + unitSuffix(unit)
    }

    private fun unitSuffix(unit: String): String = if (unit.isBlank()) "" else " $unit"

    /**
     * Takes a group from 1 to 999: 215 gives hundreds[2] then teens[5], and 340 gives hundreds[3]
     * then tens[4] with the zero unit skipped.
     */
    private fun threeDigits(number: Int): String {
        val parts = ArrayList<String>()
        val hundred = number / 100
        val rest = number % 100
        if (hundred > 0) parts.add(hundreds[hundred])
        when {
            rest in 10..19 -> parts.add(teens[rest - 10])
            rest > 0 -> {
                if (rest / 10 > 0) parts.add(tens[rest / 10])
                if (rest % 10 > 0) parts.add(ones[rest % 10])
            }
        }
        return parts.joinToString(" و ")
    }
}
