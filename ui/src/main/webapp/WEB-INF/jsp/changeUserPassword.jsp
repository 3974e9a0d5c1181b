<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Смена пароля пользователя</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/viewUser.html?guid=${user.guid}">Пользователь</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Смена пароля пользователя <c:out value="${user.login}"/></h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="passwordChange" method="post" action="${ctx}/changeUserPassword.html">
    <input type="hidden" name="guid" value="${user.guid}">
    <p><label>Новый пароль: <form:password path="newPassword"/></label> <form:errors path="newPassword" cssClass="error"/></p>
    <p><label>Повтор нового пароля: <form:password path="newPasswordCheck"/></label> <form:errors path="newPasswordCheck" cssClass="error"/></p>
    <form:errors path="oldPassword" cssClass="error"/>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
